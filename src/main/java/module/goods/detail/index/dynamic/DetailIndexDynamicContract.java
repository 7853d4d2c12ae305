package module.goods.detail.index.dynamic;

import java.util.List;

import module.common.base.IView;
import module.dynamic.home.index.AdapterEntity;

/**
 * Defines the paged list of a store's goods posts: the presenter fetches by store id, and the view
 * receives adapter items, failures and the end of loading.
 */
public interface DetailIndexDynamicContract {
    interface View extends IView {
        void getDataSuccess(List<AdapterEntity> data);

        void getDataFail(String message);

        void hideLoadingUI();
    }

    interface Presenter {
        void resetPage();

        boolean isRefresh();

        void getData(String storeId);
    }
}
