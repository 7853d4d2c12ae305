// Stand-in for AndroidPicker (working replacement): an area (id and name) of the address picker; shown by its name.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId, areaName;

    public String getAreaId() { return areaId; }

    public void setAreaId(String areaId) { this.areaId = areaId; }

    public String getAreaName() { return areaName; }

    public void setAreaName(String areaName) { this.areaName = areaName; }

    @Override
    public String toString() { return areaName == null ? "" : areaName; }
}
