/*
 * Keeps each user's goods search keywords in the local LitePal database. Rows are keyed by userId,
 * saved or refreshed per keyword, read back newest first, and deleted either one at a time or all
 * at once for a user. An empty userId makes every user-scoped method skip the database.
 */
package module.common.data.respository.goods;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import module.common.data.entiry.GoodsHistorySearch;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

import org.litepal.LitePal;

class GoodsLocal {
    //搜索历史列表
    public List<GoodsHistorySearch> getSearchHistories(String userId) {
        LogUtils.i("userId=" + userId);
        // With no user there is no history, so a fresh empty list is returned and the database is
        // not queried.
        if (TextUtils.isEmpty(userId)) {
            return new ArrayList<>();
        }
        List<GoodsHistorySearch> list = LitePal.where("userId=?", userId)
                .order("updateTime desc")
                .find(GoodsHistorySearch.class);
        LogUtils.i(GsonUtils.toJson(list));
        return list;
    }
    //保存搜索关键字
    public void saveSearchHistory(String userId,String keyWord) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        GoodsHistorySearch goodsHistorySearch=new GoodsHistorySearch();
        goodsHistorySearch.setKeyWord(keyWord);
        // The id is the userId with the keyword's hash code appended. For example, "u7" and a
        // keyword whose hash is 12345 give "u712345". keyWord must be non-null here.
        String historyId=userId+keyWord.hashCode();
        goodsHistorySearch.setHistoryId(historyId);
        goodsHistorySearch.setUserId(userId);
        goodsHistorySearch.setUpdateTime(System.currentTimeMillis());
        // Overwrites this user's row with the same keyword if there is one, so repeating a search
        // refreshes its updateTime and moves it to the top of the list.
        boolean isSuccess=goodsHistorySearch.saveOrUpdate("userId=? and keyWord=?",userId,keyWord);
        LogUtils.i(GsonUtils.toJson(goodsHistorySearch)+"isSuccess="+isSuccess);
    }

    public boolean clearSearchHistories(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        int lines = LitePal.deleteAll(GoodsHistorySearch.class,"userId=?",userId);
        LogUtils.i("delete: lines="+ lines);
        // Returns true even when no rows matched; only an empty userId gives false.
        return true;
    }

    public boolean deleteSearchHistory(GoodsHistorySearch search) {
        // The row must be one loaded from the database. The deleted-row count is logged, but the
        // method still returns true.
        int lines = search.delete();
        LogUtils.i("delete: lines="+ lines);
        return true;
    }
}
