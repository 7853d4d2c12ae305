/*
 * Holds paging values and a nested object carrying one category id string, through plain getters
 * and setters.
 */
package module.common.data.request;

public class RecommendGoodsReq {
    private int pageNumber = 1;
    /**
     * Paging defaults to page 1 and size 10.
     */
    private int pageSize = 10;
    /**
     * Null until set, so its category id needs a null check on the way in.
     */
    private QueryObj queryObj;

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

    public QueryObj getQueryObj() {
        return queryObj;
    }

    public void setQueryObj(QueryObj queryObj) {
        this.queryObj = queryObj;
    }

    public static class QueryObj {
        private String cateId;

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }
    }
}
