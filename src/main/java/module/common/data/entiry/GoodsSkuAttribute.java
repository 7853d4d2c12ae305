/*
 * Groups an attribute's id and name with its list of GoodsSkuAttributeValue items and parcels the
 * whole tree. writeTypedList hands each item to GoodsSkuAttributeValue's own writeToParcel, and
 * createTypedArrayList rebuilds them through GoodsSkuAttributeValue.CREATOR. The parcel formats of
 * the two classes must therefore stay in step.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsSkuAttribute implements Parcelable {
    private String skuAttrId;
    private String skuAttrName;
    private List<GoodsSkuAttributeValue> items;

    public GoodsSkuAttribute() {
    }

    protected GoodsSkuAttribute(Parcel in) {
        skuAttrId = in.readString();
        skuAttrName = in.readString();
        // A null items list is written as a null marker and read back as null, not as an empty
        // list. Elements come back as new objects built by CREATOR, not the ones that were
        // written.
        items = in.createTypedArrayList(GoodsSkuAttributeValue.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuAttrId);
        dest.writeString(skuAttrName);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsSkuAttribute> CREATOR = new Creator<GoodsSkuAttribute>() {
        @Override
        public GoodsSkuAttribute createFromParcel(Parcel in) {
            return new GoodsSkuAttribute(in);
        }

        @Override
        public GoodsSkuAttribute[] newArray(int size) {
            return new GoodsSkuAttribute[size];
        }
    };

    public String getSkuAttrId() {
        return skuAttrId;
    }

    public void setSkuAttrId(String skuAttrId) {
        this.skuAttrId = skuAttrId;
    }

    public String getSkuAttrName() {
        return skuAttrName;
    }

    public void setSkuAttrName(String skuAttrName) {
        this.skuAttrName = skuAttrName;
    }

    public List<GoodsSkuAttributeValue> getItems() {
        return items;
    }

    public void setItems(List<GoodsSkuAttributeValue> items) {
        this.items = items;
    }
}
