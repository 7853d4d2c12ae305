/*
 * Holds one video record as six strings and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor mirror each other field by field, and
 * CREATOR is what the platform calls to rebuild an instance from a Parcel.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
    private String id;
    private String url;
    private String coverUrl;
    private String goodsId;
    private String merchantId;
    private String merchantName;

    public Video() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field on
     * one side only shifts every later value into the wrong field. A field written as null reads
     * back as null.
     */
    protected Video(Parcel in) {
        id = in.readString();
        url = in.readString();
        coverUrl = in.readString();
        goodsId = in.readString();
        merchantId = in.readString();
        merchantName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(coverUrl);
        dest.writeString(goodsId);
        dest.writeString(merchantId);
        dest.writeString(merchantName);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks this field up by name; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
