/*
 * Pairs the search home screen's view callbacks with the presenter operations that load hot
 * searches, load history, and save, delete or clear history entries.
 */
package module.goods.search.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsHistorySearch;

public interface SearchHomeContract {
    interface View extends IView {

        void getHotSearchResult(List<HotSearchEntity> data);

        void getHistoriesResult(List<GoodsHistorySearch> data);

        void clearHistoriesResult();
    }

    interface Presenter {
        void getHotSearch();

        void getHistories();

        void saveSearchHistory(String keyword);

        void clearHistories();

        void deleteHistory(GoodsHistorySearch goodsHistorySearch);
    }
}
