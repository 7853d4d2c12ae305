/*
 * Parcelable record of seven text fields: an image URL, the ids actId, cateId, goodsId and
 * storeId, and a bannerTypeCode. The Parcel constructor and writeToParcel copy them in one fixed
 * order, and CREATOR rebuilds banners from a Parcel.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {
    private String id;
    private String imgUrl;
    private String actId;
    private String cateId;
    private String goodsId;
    private String storeId;
    private String bannerTypeCode;

    /**
     * Empty constructor for building a banner through setters.
     */
    public Banner() {
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them; any mismatch would
     * shift values into the wrong fields.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        actId = in.readString();
        cateId = in.readString();
        goodsId = in.readString();
        storeId = in.readString();
        bannerTypeCode = in.readString();
    }

    /**
     * The field order here is the wire format the Parcel constructor expects, so keep both methods
     * in step when adding fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(actId);
        dest.writeString(cateId);
        dest.writeString(goodsId);
        dest.writeString(storeId);
        dest.writeString(bannerTypeCode);
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must be named CREATOR, as Android requires for unparceling Banner objects and arrays.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBannerTypeCode() {
        return bannerTypeCode;
    }

    public void setBannerTypeCode(String bannerTypeCode) {
        this.bannerTypeCode = bannerTypeCode;
    }
}
