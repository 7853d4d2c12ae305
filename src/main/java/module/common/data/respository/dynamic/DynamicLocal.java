package module.common.data.respository.dynamic;

import java.util.List;

import module.common.data.entiry.HistorySearch;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

import org.litepal.LitePal;

/**
 * 动态数据本地接口处理类
 */
@SuppressWarnings("ALL")
class DynamicLocal {
    /**
     * 获取搜索记录
     *
     * @param userId
     * @return
     */
    public List<HistorySearch> getSearchHistories(String userId) {
        LogUtils.i("userId=" + userId);
        // Newest first. Saving an existing keyword again refreshes its updateTime, so a repeated
        // search moves to the top.
        List<HistorySearch> searchs = LitePal.where("userId=?", userId).order("updateTime desc").find(HistorySearch.class);
        LogUtils.i(GsonUtils.toJson(searchs));
        return searchs;
    }

    /**
     * 保存搜索记录
     *
     * @param userId
     * @param keyWord
     */
    public void saveSearchHistory(String userId, String keyWord) {
        // 存在则更新 不存在则 新建
        HistorySearch historySearch = new HistorySearch();
        historySearch.setKeyWord(keyWord);
        // The same user and keyword always give the same id, so saveOrUpdate updates the existing
        // row instead of adding one. For example, "u1" + "a".hashCode() (97) gives "u197". The
        // keyword is matched too, as another keyword or user can give the same id. keyWord must
        // not be null.
        String historyId = userId + keyWord.hashCode();
        historySearch.setHistoryId(historyId);
        historySearch.setUserId(userId);
        historySearch.setUpdateTime(System.currentTimeMillis());
        boolean isSuccess = historySearch.saveOrUpdate("historyId=? and keyWord=?", historyId, keyWord);
        LogUtils.i(GsonUtils.toJson(historySearch) + "isSuccess=" + isSuccess);
    }

    /**
     * 清除历史搜索
     *
     * @param userId
     * @return
     */
    public boolean clearSearchHistories(String userId) {
        LogUtils.i("delete: lines=" + LitePal.deleteAll(HistorySearch.class, "userId=?", userId));
        // Always returns true; the deleted-row count is only logged.
        return true;
    }

    /**
     * 删除搜索记录
     *
     * @param historySearch
     * @return
     */
    public boolean deleteSearchHistory(HistorySearch historySearch) {
        LogUtils.i("delete: lines=" + historySearch.delete());
        return true;
    }
}
