/*
 * Holds one merchant entry as plain mutable state: identifiers and display text as strings, two
 * flag fields, and two nested lists of goods and videos. No method computes anything. Each getter
 * returns the field as stored and each setter replaces it, so a caller sees what was last set, or
 * Java's default before that.
 */
package module.common.data.entiry;

import java.util.List;

public class MerchantDynamic {
    private String id;
    private String merchantId;
    private String storeId;
    private String merchantName;
    private String logo;
    private String createTime;
    private String companyDetail;
    /**
     * praiseNum is kept as a String, so any counting or incrementing has to parse it outside this
     * class; nothing here checks that it holds digits.
     */
    private String praiseNum;
    /**
     * isLike is a boxed Integer and starts as null, while isPraise below is a primitive int that
     * starts at 0; unboxing getIsLike() without a null check throws NullPointerException if it was
     * never set.
     */
    private Integer isLike;
    private int isPraise;
    /**
     * Both lists are stored by reference: setters keep the list passed in and getters hand back
     * that same object, so changes through either side are seen by the other, and either may be
     * null.
     */
    private List<Goods> goodsList;
    private List<Video> merchantVideos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(String companyDetail) {
        this.companyDetail = companyDetail;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<Video> getMerchantVideos() {
        return merchantVideos;
    }

    public void setMerchantVideos(List<Video> merchantVideos) {
        this.merchantVideos = merchantVideos;
    }
}
