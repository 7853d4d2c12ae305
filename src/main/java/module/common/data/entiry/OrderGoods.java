/*
 * Describes one order line: goods identifier, URL, title, SKU name, sale price and buy count, all
 * as strings. Values are stored as given; nothing multiplies price by count or checks that either
 * is numeric.
 */
package module.common.data.entiry;

public class OrderGoods {
    private String goodsId;
    private String goodsUrl;
    private String goodsTitle;
    private String goodsSkuName;
    /**
     * salePrice and buyCount are Strings, so a line total such as "9.90" times "3" must be parsed
     * and computed by the caller; this class gives back only the text.
     */
    private String salePrice;
    private String buyCount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }
}
