/*
 * Declares the contract for paged loading of a store's goods feed: the presenter resets and
 * advances pages, and the view receives converted items or a failure message.
 */
package module.store.home.index.dynamic;

import java.util.List;

import module.common.base.IView;
import module.dynamic.home.index.AdapterEntity;

interface StoreDynamicContract {


    interface View extends IView{

        void hideLoadingUI();

        void getDataSuccess(List<AdapterEntity> adapterEntities);

        void getDataFail(String msg);
    }


    interface Presenter{

        void resetPage();

        void getData(String storeId);

        boolean isRefresh();
    }
}
