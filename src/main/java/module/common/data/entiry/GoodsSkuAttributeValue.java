/*
 * Models one selectable value of a sku attribute: the id of its attribute, its own item id and
 * name, and enable and selected flags that parcel as bytes. GoodsSkuAttribute parcels lists of it
 * through CREATOR. Each flag has two getters, getX and isX, which read the same field.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSkuAttributeValue implements Parcelable {
    private String skuAttrId;
    private String skuAttrItemId;
    private String skuAttrItemName;
    private boolean enable;
    private boolean selected;

    /**
     * Reads the same field as isEnable, so the two getters cannot disagree.
     */
    public boolean getEnable() {
        return enable;
    }
    
    /**
     * Mirrors isSelected; both return the selected field.
     */
    public boolean getSelected() {
        return selected;
    }

    public GoodsSkuAttributeValue() {
    }

    /**
     * The three strings come first, then enable and selected as one byte each, the order
     * writeToParcel uses. A nonzero byte restores true.
     */
    protected GoodsSkuAttributeValue(Parcel in) {
        skuAttrId = in.readString();
        skuAttrItemId = in.readString();
        skuAttrItemName = in.readString();
        enable = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuAttrId);
        dest.writeString(skuAttrItemId);
        dest.writeString(skuAttrItemName);
        // true is written as 1 and false as 0, so a value that is disabled but selected writes the
        // bytes 0 then 1.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsSkuAttributeValue> CREATOR = new Creator<GoodsSkuAttributeValue>() {
        @Override
        public GoodsSkuAttributeValue createFromParcel(Parcel in) {
            return new GoodsSkuAttributeValue(in);
        }

        @Override
        public GoodsSkuAttributeValue[] newArray(int size) {
            return new GoodsSkuAttributeValue[size];
        }
    };

    public String getSkuAttrId() {
        return skuAttrId;
    }

    public void setSkuAttrId(String skuAttrId) {
        this.skuAttrId = skuAttrId;
    }

    public String getSkuAttrItemId() {
        return skuAttrItemId;
    }

    public void setSkuAttrItemId(String skuAttrItemId) {
        this.skuAttrItemId = skuAttrItemId;
    }

    public String getSkuAttrItemName() {
        return skuAttrItemName;
    }

    public void setSkuAttrItemName(String skuAttrItemName) {
        this.skuAttrItemName = skuAttrItemName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
