/*
 * Holds a shop's identifier, store name and logo as strings, with plain accessors. Unlike Store,
 * it carries no merchant link, like count or goods list.
 */
package module.common.data.entiry;

public class Shop {
    private String id;
    private String storeName;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
