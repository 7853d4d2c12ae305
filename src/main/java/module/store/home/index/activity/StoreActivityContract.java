/*
 * Declares the view callbacks and the presenter entry point for loading a store's activity list by
 * store id.
 */
package module.store.home.index.activity;

import java.util.List;

import module.common.base.IView;

interface StoreActivityContract {


    interface View extends IView{

        void hideLoadingUI();

        void getDataResult(List<ActivityEntity> entitys);
    }



    interface Presenter{

        void getData(String storeId);
    }
}
