/*
 * Describes one sku entry as parcelable data: an id, a stock count, three Integer amounts and the
 * list of attribute item ids attached to it. stock is a primitive int, while preCount, income1 and
 * salePrice are boxed. Only the boxed three can therefore carry "no value" through a parcel.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailSku implements Parcelable {
    private String id;
    private int stock;
    private Integer preCount;
    private Integer income1;
    private Integer salePrice;
    private java.util.List<String> skuAttrItemIds;

    public GoodsDetailSku() {
    }

    protected GoodsDetailSku(Parcel in) {
        id = in.readString();
        stock = in.readInt();
        // readValue restores the type tag that writeValue stored, so a null written for preCount
        // comes back as null rather than 0. The cast to Integer relies on writeToParcel having
        // stored an Integer or null at this position.
        preCount = (Integer) in.readValue(getClass().getClassLoader());
        income1 = (Integer) in.readValue(getClass().getClassLoader());
        salePrice = (Integer) in.readValue(getClass().getClassLoader());
        // A list written as null reads back as null, and an empty list reads back as an empty
        // list, so callers must null-check skuAttrItemIds.
        skuAttrItemIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(stock);
        dest.writeValue(preCount);
        dest.writeValue(income1);
        dest.writeValue(salePrice);
        dest.writeStringList(skuAttrItemIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsDetailSku> CREATOR = new Creator<GoodsDetailSku>() {
        @Override
        public GoodsDetailSku createFromParcel(Parcel in) {
            return new GoodsDetailSku(in);
        }

        @Override
        public GoodsDetailSku[] newArray(int size) {
            return new GoodsDetailSku[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public Integer getPreCount() {
        return preCount;
    }

    public void setPreCount(Integer preCount) {
        this.preCount = preCount;
    }

    public Integer getIncome1() {
        return income1;
    }

    public void setIncome1(Integer income1) {
        this.income1 = income1;
    }

    public Integer getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Integer salePrice) {
        this.salePrice = salePrice;
    }

    public java.util.List<String> getSkuAttrItemIds() {
        return skuAttrItemIds;
    }

    public void setSkuAttrItemIds(java.util.List<String> skuAttrItemIds) {
        this.skuAttrItemIds = skuAttrItemIds;
    }
}
