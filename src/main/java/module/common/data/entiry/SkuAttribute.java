/*
 * Holds an SKU attribute's identifier skuAttrId and its frontName as strings, with accessors that
 * store and return them unchanged.
 */
package module.common.data.entiry;

public class SkuAttribute {
    private String skuAttrId;
    private String frontName;

    public String getSkuAttrId() {
        return skuAttrId;
    }

    public void setSkuAttrId(String skuAttrId) {
        this.skuAttrId = skuAttrId;
    }

    public String getFrontName() {
        return frontName;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }
}
