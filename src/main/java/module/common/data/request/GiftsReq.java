/*
 * Holds paging values and a nested object with an int category id, using plain getters and
 * setters.
 */
package module.common.data.request;

public class GiftsReq {
    private int pageNumber = 1;
    /**
     * Page size defaults to 100 here, not the 10 used by the other paging holders.
     */
    private int pageSize = 100;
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
        /**
         * The no-argument constructor leaves this at 0, so 0 cannot be told apart from an unset
         * category.
         */
        private int categoryId;

        public QueryObj(int categoryId) {
            this.categoryId = categoryId;
        }

        public QueryObj() {
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }
}
