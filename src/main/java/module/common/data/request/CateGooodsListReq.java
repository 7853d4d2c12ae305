/*
 * Describes a paged goods-list query: page number and size, the languageMarket and cateLanguage
 * ints, and a nested QueryObj of filter and sort fields. Every value is stored as given and none
 * is checked. Price range, sort order and list filters depend only on what a caller sets.
 */
package module.common.data.request;

import java.util.List;

public class CateGooodsListReq {
    /**
     * Starts at page 1 with 10 per page; a caller that pages forward has to call setPageNumber
     * itself.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int languageMarket;
    private int cateLanguage;
    /**
     * Created up front, unlike the QueryObj of CollectDynamicReq and CommentListReq, so
     * getQueryObj().setCateId(...) works with no null check.
     */
    private QueryObj queryObj = new QueryObj();

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getLanguageMarket() {
        return languageMarket;
    }

    public void setLanguageMarket(int languageMarket) {
        this.languageMarket = languageMarket;
    }

    public int getCateLanguage() {
        return cateLanguage;
    }

    public void setCateLanguage(int cateLanguage) {
        this.cateLanguage = cateLanguage;
    }

    public QueryObj getQueryObj() {
        return queryObj;
    }

    public void setQueryObj(QueryObj queryObj) {
        this.queryObj = queryObj;
    }

    /**
     * Each field is null until set, except languageMarket, which is 0; a caller fills only the
     * filters it needs.
     */
    public static class QueryObj {
        private String cateId;
        private String goodsTitle;
        /**
         * Prices are strings, so no numeric check is made; a minPrice above maxPrice is kept as
         * is.
         */
        private String minPrice;
        private String maxPrice;
        /**
         * The three sort fields are unrelated here; setting one does not clear the others, so all
         * three can hold values at once.
         */
        private String salesDesc;
        private String priceDesc;
        private String priceAsc;
        /**
         * The getters and setters pass the list reference with no copy, so later changes the
         * caller makes to the list show up in this request.
         */
        private List<String> cateIds;
        private List<String> brandIds;
        private List<String> skuIds;
        /**
         * Separate from the outer languageMarket; setting one leaves the other unchanged.
         */
        private int languageMarket;

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getSalesDesc() {
            return salesDesc;
        }

        public void setSalesDesc(String salesDesc) {
            this.salesDesc = salesDesc;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public String getPriceAsc() {
            return priceAsc;
        }

        public void setPriceAsc(String priceAsc) {
            this.priceAsc = priceAsc;
        }

        public List<String> getCateIds() {
            return cateIds;
        }

        public void setCateIds(List<String> cateIds) {
            this.cateIds = cateIds;
        }

        public List<String> getBrandIds() {
            return brandIds;
        }

        public void setBrandIds(List<String> brandIds) {
            this.brandIds = brandIds;
        }

        public List<String> getSkuIds() {
            return skuIds;
        }

        public void setSkuIds(List<String> skuIds) {
            this.skuIds = skuIds;
        }

        public int getLanguageMarket() {
            return languageMarket;
        }

        public void setLanguageMarket(int languageMarket) {
            this.languageMarket = languageMarket;
        }
    }
}
