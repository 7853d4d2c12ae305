/*
 * Holds paging values and an open-ended map of query keys to values.
 */
package module.common.data.request;

import java.util.HashMap;
import java.util.Map;

public class SearchReq {
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Starts as an empty HashMap, so getQueryObj returns a live map callers can fill; setQueryObj
     * replaces it with the given reference.
     */
    private Map<String,Object> queryObj = new HashMap<>();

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

    public Map<String,Object> getQueryObj() {
        return queryObj;
    }

    public void setQueryObj(Map<String,Object> queryObj) {
        this.queryObj = queryObj;
    }
}
