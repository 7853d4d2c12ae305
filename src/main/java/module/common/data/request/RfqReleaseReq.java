/*
 * Mutable holder for a release record: six id and text strings, an expiry string, five int
 * settings and a list of media entries, each reached through a getter/setter pair. The setters
 * store values as given, with no checks on ranges, formats or how fields relate to one another.
 * The media list stays null until set, and each entry in it is a small object holding one URL
 * string.
 */
package module.common.data.request;

import java.util.List;

public class RfqReleaseReq {
    private String storeId;
    private String merchantId;
    private String goodsId;
    private String title;
    private String description;
    private String typeId;
    /**
     * Kept as a String, so its date format is not checked here.
     */
    private String expireDate;
    /**
     * The five int fields all default to 0 until their setters run, so 0 also reads as unset.
     */
    private int type;
    private int mediaStatus;
    private int purchaseNum;
    private int cateLanguage;
    private int languageMarket;
    /**
     * Null until setMediaSourceList is called; the setter keeps the caller's list reference, so
     * edits to that list show through the getter. Nothing ties its size to mediaStatus.
     */
    private List<MediaSourceListBean> mediaSourceList;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaStatus() {
        return mediaStatus;
    }

    public void setMediaStatus(int mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public int getCateLanguage() {
        return cateLanguage;
    }

    public void setCateLanguage(int cateLanguage) {
        this.cateLanguage = cateLanguage;
    }

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }

    public List<MediaSourceListBean> getMediaSourceList() {
        return mediaSourceList;
    }

    public void setMediaSourceList(List<MediaSourceListBean> mediaSourceList) {
        this.mediaSourceList = mediaSourceList;
    }

    /**
     * Wraps a single URL string, null until setUrl.
     */
    public static class MediaSourceListBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
