/*
 * Holds paging values and a nested object carrying one user id string, through plain getters and
 * setters.
 */
package module.common.data.request;

public class MyCommentsReq {
    private int pageNumber = 1;
    /**
     * Paging defaults to page 1 and size 10 unless overridden.
     */
    private int pageSize = 10;
    /**
     * Null until set, so the nested user id cannot be read without a check.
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
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
