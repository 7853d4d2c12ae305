/*
 * Holder of three strings (id, brandName, brandUrl) and a boolean select flag, with getters and
 * setters only.
 */
package module.common.data.entiry;

public class Brand {
    private String id;
    private String brandName;
    private String brandUrl;
    /**
     * Primitive boolean, so it is false until setSelect is called; it keeps selection state
     * alongside the brand data.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
