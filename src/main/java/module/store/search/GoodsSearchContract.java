/*
 * Defines paged goods search within a store: results or an error go to the view, along with a page
 * reset and a first-page check.
 */
package module.store.search;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;

public interface GoodsSearchContract {

    interface View extends IView {
        void searchSuccess(List<Goods> list);
        void searchFail(String msg);
        void hideUI();
    }

    interface Presenter {
        void search(String title, String id, String cateId);
        void resetPage();
        boolean isRefresh();
    }
}
