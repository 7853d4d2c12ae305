/*
 * Holder for a cart entry keyed by cartId. It carries goods, activity and SKU ids, display text, a
 * price and income as strings, quantities, and the chosen SKU attribute items as a nested list. It
 * has only getters and setters, so any rule on these values is kept by callers.
 */
package module.common.data.entiry;

import java.util.List;

public class CartGoods {
    private String cartId;
    private String goodsId;
    private String actId;
    private String goodsSkuId;
    private String goodsUrl;
    private String goodsTitle;
    private String storeName;
    /**
     * Price and income are kept as text, so callers must parse them before any arithmetic; no
     * number format is enforced here.
     */
    private String salePrice;
    private String income1;
    /**
     * buyCount and state are primitive ints and read as 0 when never set.
     */
    private int buyCount;
    private int state;
    /**
     * preCount and stock are boxed Integer values that may be null. Assigning one to an int
     * unboxes it and throws NullPointerException on null, so check before use.
     */
    private Integer preCount;
    private Integer stock;
    /**
     * May be null when never set. The getter returns this same list object, so changes made
     * through it show up in this entry.
     */
    private List<SkuAttrItem> skuAttrItemList;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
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

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getIncome1() {
        return income1;
    }

    public void setIncome1(String income1) {
        this.income1 = income1;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Integer getPreCount() {
        return preCount;
    }

    public void setPreCount(Integer preCount) {
        this.preCount = preCount;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public List<SkuAttrItem> getSkuAttrItemList() {
        return skuAttrItemList;
    }

    public void setSkuAttrItemList(List<SkuAttrItem> skuAttrItemList) {
        this.skuAttrItemList = skuAttrItemList;
    }

    /**
     * One attribute value of the chosen SKU: the attribute id, the value's id and its display
     * name, all as strings.
     */
    public static class SkuAttrItem {
        private String skuAttrId;
        private String skuAttrItemId;
        private String skuAttrItemName;

        public String getSkuAttrId() {
            return skuAttrId;
        }

        public void setSkuAttrId(String skuAttrId) {
            this.skuAttrId = skuAttrId;
        }

        public String getSkuAttrItemId() {
            return skuAttrItemId;
        }

        public void setSkuAttrItemId(String skuAttrItemId) {
            this.skuAttrItemId = skuAttrItemId;
        }

        public String getSkuAttrItemName() {
            return skuAttrItemName;
        }

        public void setSkuAttrItemName(String skuAttrItemName) {
            this.skuAttrItemName = skuAttrItemName;
        }
    }
}
