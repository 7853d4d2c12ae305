/*
 * Holds paging values, two int language settings and a map of query keys to values, with
 * setKeyValue as a shortcut for adding one entry to that map.
 */
package module.common.data.request;

import java.util.HashMap;
import java.util.Map;

public class QueryObjReq {
    private int pageNumber = 1;
    private int pageSize = 10;
    private int languageMarket;
    private int cateLanguage;
    /**
     * Starts as an empty HashMap; setQueryObj swaps in the caller's map, and later setKeyValue
     * calls write into whichever map is current.
     */
    private Map<String,Object> queryObj = new HashMap<>();

    /**
     * Puts into the current map, so a repeated key overwrites: setKeyValue("a", 1) then
     * setKeyValue("a", 2) leaves a mapped to 2. Needs a non-null map.
     */
    public void setKeyValue(String key, Object value) {
        queryObj.put(key, value);
    }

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

    public Map<String,Object> getQueryObj() {
        return queryObj;
    }

    public void setQueryObj(Map<String,Object> queryObj) {
        this.queryObj = queryObj;
    }
}
