/*
 * Parcelable description of one goods item. It holds ids and text fields, prices and income as
 * strings, two int fields, a nested Merchant, seven typed lists of goods parts and a string list
 * of labels. The Parcel constructor and writeToParcel move every field in one fixed order: strings
 * first, then ints, then the Merchant, then the lists. CREATOR rebuilds the object, so a Goods can
 * travel between Android components with all its nested parts. Every nested type read here must
 * itself be Parcelable with its own CREATOR.
 */
package module.common.data.entiry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Goods implements Parcelable {
    /**
     * id and goodsId are set independently, and nothing here keeps them equal.
     */
    private String id;
    private String goodsId;
    private String actId;
    private String goodsTitle;
    private String goodsName;
    private String goodsUrl;
    private String keyword;
    private String keyword2;
    private String keyword3;
    private String storeId;
    private String storeName;
    private String cateId;
    private String cateid_M;
    private String goodsSkuId;
    private String unit;
    private String goodsDetail;
    /**
     * discountRatio and the prices and income that follow are strings, so they must be parsed
     * before any arithmetic; no number format is checked here.
     */
    private String discountRatio;
    private String salePrice;
    private String actPrice;
    private String samplePrice;
    private String income1;
    private String actEndTime;
    private String minSaleNum;
    private String sales;
    private String goodsTag;
    private String createTime;
    /**
     * salePriceMin and isFav are primitive ints, parceled with writeInt, and read as 0 when never
     * set.
     */
    private int salePriceMin;
    private int isFav;
    /**
     * Nested object parceled with writeParcelable; it may be null.
     */
    private Merchant merchant;
    private List<GoodsPrice> goodsPrices;
    /**
     * goodsImages and goodsImage are two separate lists of the same type, each written and read on
     * its own, with goodsImages first.
     */
    private List<GoodsDetailImage> goodsImages;
    private List<GoodsDetailImage> goodsImage;
    private List<GoodsVideo> goodsVideos;
    private List<GoodsSkuAttribute> attrList;
    private List<GoodsDetailSku> goodsSkuList;
    private List<GoodsColorImage> colorImages;
    /**
     * Label strings, parceled as a string list at the end of the stream.
     */
    private List<String> labels;

    /**
     * Empty constructor for filling a goods item through setters; the lists and merchant start as
     * null.
     */
    public Goods() {
    }

    /**
     * Reads the fields back in writeToParcel's order: twenty-six strings, two ints, the Merchant,
     * seven typed lists and the label list. A Parcel is a plain sequence with no field names, so
     * one read out of place shifts every later value.
     */
    protected Goods(Parcel in) {
        id = in.readString();
        goodsId = in.readString();
        actId = in.readString();
        goodsTitle = in.readString();
        goodsName = in.readString();
        goodsUrl = in.readString();
        keyword = in.readString();
        keyword2 = in.readString();
        keyword3 = in.readString();
        storeId = in.readString();
        storeName = in.readString();
        cateId = in.readString();
        cateid_M = in.readString();
        goodsSkuId = in.readString();
        unit = in.readString();
        goodsDetail = in.readString();
        discountRatio = in.readString();
        salePrice = in.readString();
        actPrice = in.readString();
        samplePrice = in.readString();
        income1 = in.readString();
        actEndTime = in.readString();
        minSaleNum = in.readString();
        sales = in.readString();
        goodsTag = in.readString();
        createTime = in.readString();
        // The ints come right after the twenty-six strings, matching the two writeInt calls.
        salePriceMin = in.readInt();
        isFav = in.readInt();
        // Uses Merchant's class loader so the platform can find the Merchant class when rebuilding
        // it; a null Merchant written by writeParcelable comes back as null.
        merchant = in.readParcelable(Merchant.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR. A list written as null comes back
        // null rather than empty, so callers still need null checks.
        goodsPrices = in.createTypedArrayList(GoodsPrice.CREATOR);
        goodsImages = in.createTypedArrayList(GoodsDetailImage.CREATOR);
        // Same element CREATOR as the goodsImages read, but this builds the separate goodsImage
        // list.
        goodsImage = in.createTypedArrayList(GoodsDetailImage.CREATOR);
        goodsVideos = in.createTypedArrayList(GoodsVideo.CREATOR);
        // attrList and goodsSkuList use the GoodsSkuAttribute and GoodsDetailSku creators,
        // matching the element types of their fields.
        attrList = in.createTypedArrayList(GoodsSkuAttribute.CREATOR);
        goodsSkuList = in.createTypedArrayList(GoodsDetailSku.CREATOR);
        colorImages = in.createTypedArrayList(GoodsColorImage.CREATOR);
        // Reads the string list that writeStringList wrote last.
        labels = in.createStringArrayList();
    }

    /**
     * Writes the layout the Parcel constructor reads. Any new field must be added at the same
     * position in both methods, and each list write must use the same element type as its read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsId);
        dest.writeString(actId);
        dest.writeString(goodsTitle);
        dest.writeString(goodsName);
        dest.writeString(goodsUrl);
        dest.writeString(keyword);
        dest.writeString(keyword2);
        dest.writeString(keyword3);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(cateId);
        dest.writeString(cateid_M);
        dest.writeString(goodsSkuId);
        dest.writeString(unit);
        dest.writeString(goodsDetail);
        dest.writeString(discountRatio);
        dest.writeString(salePrice);
        dest.writeString(actPrice);
        dest.writeString(samplePrice);
        dest.writeString(income1);
        dest.writeString(actEndTime);
        dest.writeString(minSaleNum);
        dest.writeString(sales);
        dest.writeString(goodsTag);
        dest.writeString(createTime);
        dest.writeInt(salePriceMin);
        dest.writeInt(isFav);
        // Passes flags on, so the nested Merchant is written with the same parcel flags as this
        // object.
        dest.writeParcelable(merchant, flags);
        // writeTypedList calls each element's writeToParcel, and a null list is written as a
        // marker so it reads back as null.
        dest.writeTypedList(goodsPrices);
        dest.writeTypedList(goodsImages);
        dest.writeTypedList(goodsImage);
        dest.writeTypedList(goodsVideos);
        dest.writeTypedList(attrList);
        dest.writeTypedList(goodsSkuList);
        dest.writeTypedList(colorImages);
        // Must stay the last write to match the last read in the constructor.
        dest.writeStringList(labels);
    }

    /**
     * Returns 0, declaring no file descriptors in the flattened data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required CREATOR field; Android uses it to rebuild Goods objects and typed Goods arrays.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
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

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }

    public void setKeyword3(String keyword3) {
        this.keyword3 = keyword3;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCateid_M() {
        return cateid_M;
    }

    public void setCateid_M(String cateid_M) {
        this.cateid_M = cateid_M;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getActPrice() {
        return actPrice;
    }

    public void setActPrice(String actPrice) {
        this.actPrice = actPrice;
    }

    public String getSamplePrice() {
        return samplePrice;
    }

    public void setSamplePrice(String samplePrice) {
        this.samplePrice = samplePrice;
    }

    public String getIncome1() {
        return income1;
    }

    public void setIncome1(String income1) {
        this.income1 = income1;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getMinSaleNum() {
        return minSaleNum;
    }

    public void setMinSaleNum(String minSaleNum) {
        this.minSaleNum = minSaleNum;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSalePriceMin() {
        return salePriceMin;
    }

    public void setSalePriceMin(int salePriceMin) {
        this.salePriceMin = salePriceMin;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this item.
     */
    public List<GoodsPrice> getGoodsPrices() {
        return goodsPrices;
    }

    public void setGoodsPrices(List<GoodsPrice> goodsPrices) {
        this.goodsPrices = goodsPrices;
    }

    public List<GoodsDetailImage> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<GoodsDetailImage> goodsImages) {
        this.goodsImages = goodsImages;
    }

    /**
     * Returns goodsImage, the second image list, not goodsImages.
     */
    public List<GoodsDetailImage> getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(List<GoodsDetailImage> goodsImage) {
        this.goodsImage = goodsImage;
    }

    public List<GoodsVideo> getGoodsVideos() {
        return goodsVideos;
    }

    public void setGoodsVideos(List<GoodsVideo> goodsVideos) {
        this.goodsVideos = goodsVideos;
    }

    public List<GoodsSkuAttribute> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<GoodsSkuAttribute> attrList) {
        this.attrList = attrList;
    }

    public List<GoodsDetailSku> getGoodsSkuList() {
        return goodsSkuList;
    }

    public void setGoodsSkuList(List<GoodsDetailSku> goodsSkuList) {
        this.goodsSkuList = goodsSkuList;
    }

    public List<GoodsColorImage> getColorImages() {
        return colorImages;
    }

    public void setColorImages(List<GoodsColorImage> colorImages) {
        this.colorImages = colorImages;
    }

    /**
     * May return null when no labels were set or parceled.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
