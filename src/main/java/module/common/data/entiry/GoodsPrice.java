/*
 * Carries a price entry, a real price and a sale price with a min and a max number, between
 * components through Parcel. Every field, including the numbers, is kept as a String. Any parsing
 * or comparison therefore falls to the caller, and the parcel round trip leaves the text
 * unchanged.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPrice implements Parcelable {
    private String realPrice;
    private String salePrice;
    private String minNum;
    private String maxNum;

    public GoodsPrice() {
    }

    /**
     * All four values are strings, read in writeToParcel's order: realPrice, salePrice, minNum,
     * maxNum. Swapping two lines in either method would silently exchange values of the same type
     * rather than fail.
     */
    protected GoodsPrice(Parcel in) {
        realPrice = in.readString();
        salePrice = in.readString();
        minNum = in.readString();
        maxNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realPrice);
        dest.writeString(salePrice);
        dest.writeString(minNum);
        dest.writeString(maxNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsPrice> CREATOR = new Creator<GoodsPrice>() {
        @Override
        public GoodsPrice createFromParcel(Parcel in) {
            return new GoodsPrice(in);
        }

        @Override
        public GoodsPrice[] newArray(int size) {
            return new GoodsPrice[size];
        }
    };

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }
}
