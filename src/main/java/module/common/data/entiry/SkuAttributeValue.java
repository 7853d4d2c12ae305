/*
 * Describes one attribute value: its own id, the attribute's id and frontName, an item id and
 * name, and a select flag, and makes all of it Parcelable. The Parcel constructor reads the five
 * strings and then one byte, in the same order writeToParcel writes them.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuAttributeValue implements Parcelable {
    private String id;
    private String frontName;
    private String skuAttrId;
    private String skuAttrItemId;
    private String skuAttrItemName;
    /**
     * select is the only non-string field, and it starts false.
     */
    private boolean select;

    public SkuAttributeValue() {
    }

    protected SkuAttributeValue(Parcel in) {
        id = in.readString();
        frontName = in.readString();
        skuAttrId = in.readString();
        skuAttrItemId = in.readString();
        skuAttrItemName = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false. Reading treats any non-zero byte
        // as true, so a byte of 2 would also come back as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(frontName);
        dest.writeString(skuAttrId);
        dest.writeString(skuAttrItemId);
        dest.writeString(skuAttrItemName);
        // This must stay a single byte in the last position, to match the readByte at the end of
        // the Parcel constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR lets Android rebuild SkuAttributeValue objects, or null-filled arrays of them, from
     * a Parcel.
     */
    public static final Creator<SkuAttributeValue> CREATOR = new Creator<SkuAttributeValue>() {
        @Override
        public SkuAttributeValue createFromParcel(Parcel in) {
            return new SkuAttributeValue(in);
        }

        @Override
        public SkuAttributeValue[] newArray(int size) {
            return new SkuAttributeValue[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrontName() {
        return frontName;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
