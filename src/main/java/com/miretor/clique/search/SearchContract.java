/*
 * Pairs the search page's view with its presenter. Each change to the history (save or delete) is
 * answered with a fresh history list, a clear is answered with clearHistoriesResult, and hot tags
 * arrive through getHotSearchResult.
 */
package com.miretor.clique.search;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.HistorySearch;

public interface SearchContract {

    interface View extends IView {

        void clearHistoriesResult();

        void getHistoriesResult(List<HistorySearch> searches);

        void getHotSearchResult(List<HotSearchEntity> list);
    }

    interface Presenter {

        void getHotSearch();

        void getHistories();

        void saveSearchHistory(String keyword);

        void deleteHistory(HistorySearch historySearch);

        void clearHistories();
    }
}
