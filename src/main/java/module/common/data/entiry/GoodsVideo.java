/*
 * Describes a video tied to a goods item and a merchant, with its url, a praise count held as a
 * String and an isPraise int, and carries it through Parcel. The Parcel constructor reads six
 * strings and then one int, matching writeToParcel. CREATOR lets the framework rebuild instances.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsVideo implements Parcelable {
    private String id;
    private String goodsId;
    private String goodsTitle;
    private String merchantId;
    private String url;
    /**
     * praiseNum is text, not a number, so changing the count means parsing it. The parcel copies
     * it verbatim.
     */
    private String praiseNum;
    /**
     * isPraise is a plain int rather than a boolean. Whatever value is set, such as 0 or 1,
     * crosses the parcel unchanged.
     */
    private int isPraise;

    public GoodsVideo() {
    }

    /**
     * Field order here must track writeToParcel one for one. Because the first six fields are all
     * strings, a mismatch would not throw; it would shift values, for example putting goodsTitle
     * into merchantId.
     */
    protected GoodsVideo(Parcel in) {
        id = in.readString();
        goodsId = in.readString();
        goodsTitle = in.readString();
        merchantId = in.readString();
        url = in.readString();
        praiseNum = in.readString();
        isPraise = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsId);
        dest.writeString(goodsTitle);
        dest.writeString(merchantId);
        dest.writeString(url);
        dest.writeString(praiseNum);
        dest.writeInt(isPraise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsVideo> CREATOR = new Creator<GoodsVideo>() {
        @Override
        public GoodsVideo createFromParcel(Parcel in) {
            return new GoodsVideo(in);
        }

        @Override
        public GoodsVideo[] newArray(int size) {
            return new GoodsVideo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
