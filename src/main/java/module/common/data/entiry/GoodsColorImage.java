/*
 * Pairs a sku attribute item id with an image url and carries the pair across Parcel.
 * writeToParcel and the Parcel constructor handle the two strings in the same order, so the
 * pairing survives the round trip.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsColorImage implements Parcelable {
    private String skuAttrItemId;
    private String url;

    public GoodsColorImage() {
    }

    /**
     * Reads skuAttrItemId first, then url, mirroring writeToParcel. A null string written for
     * either reads back as null.
     */
    protected GoodsColorImage(Parcel in) {
        skuAttrItemId = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuAttrItemId);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsColorImage> CREATOR = new Creator<GoodsColorImage>() {
        @Override
        public GoodsColorImage createFromParcel(Parcel in) {
            return new GoodsColorImage(in);
        }

        @Override
        public GoodsColorImage[] newArray(int size) {
            return new GoodsColorImage[size];
        }
    };

    public String getSkuAttrItemId() {
        return skuAttrItemId;
    }

    public void setSkuAttrItemId(String skuAttrItemId) {
        this.skuAttrItemId = skuAttrItemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
