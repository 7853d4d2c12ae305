/*
 * Region record stored through LitePal, since it extends LitePalSupport. It has string ids and int
 * code and parentCode values.
 */
package module.common.data.entiry;

import org.litepal.crud.LitePalSupport;

public class City extends LitePalSupport {
    private String id;
    private String cityId;
    private String name;
    private String areaId;
    /**
     * Primitive ints default to 0 when absent, so an unset code cannot be told apart from a real
     * 0.
     */
    private int code;
    private int parentCode;

    /**
     * Returns only the name, so anything that renders the object with toString shows the city
     * name, or null if no name is set.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }
}
