/*
 * Pairs a view receiving store info and a collect success or failure with a presenter that loads
 * or collects a store by id.
 */
package module.store.detail;

import module.common.base.IView;
import module.common.data.entiry.Shop;

interface StoreDetailContract {

    interface View extends IView
    {

        void getStoreInfoResult(Shop shop);

        void collectStoreSuccess();

        void collectStoreFail(String message);


    }

    interface Presenter
    {

        void getStoreInfo(String storeId);

        void collectStore(String storeId);

    }


}
