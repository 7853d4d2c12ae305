/*
 * Stores one search history entry for a user, a keyword with an update time, as a row through
 * LitePal. Extending LitePalSupport gives instances the library's save, update and delete calls,
 * with each private field mapped to a column.
 */
package module.common.data.entiry;

import org.litepal.crud.LitePalSupport;

public class GoodsHistorySearch extends LitePalSupport {
    private String historyId;
    private String userId;
    private String keyWord;
    private long updateTime;

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
