/*
 * Holds one store's data: id, name, logo, merchant id, like count and creation time as strings, a
 * boxed like flag and a list of Goods. It is a plain bean with no logic.
 */
package module.common.data.entiry;

import java.util.List;

public class Store {
    private String id;
    private String storeName;
    private String logo;
    private String merchantId;
    /**
     * likeNum is a String and is not updated when isLike changes; the two are set independently.
     */
    private String likeNum;
    private String createTime;
    /**
     * isLike is a boxed Integer, so it is null until set, and a comparison such as getIsLike() ==
     * 1 throws NullPointerException in that case.
     */
    private Integer isLike;
    /**
     * The goods list is stored and returned by reference, not copied.
     */
    private List<Goods> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }
}
