/*
 * Holds one add-to-cart request: goods id, actId and SKU id as strings, plus a buy count and the
 * languageMarket and cateLanguage ints. Nothing is checked, so a count of zero or below is kept as
 * given.
 */
package module.common.data.request;

public class AddShoppingCartReq {
    private String goodsId;
    private String actId;
    private String goodsSkuId;
    /**
     * Primitive, so it reads 0 rather than null when never set; the same holds for cateLanguage
     * and languageMarket.
     */
    private int buyCount;
    private int cateLanguage;
    private int languageMarket;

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

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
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
}
