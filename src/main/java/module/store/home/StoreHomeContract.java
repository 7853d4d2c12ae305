/*
 * Pairs the store home view with its presenter. The view is told of store info, collect and follow
 * results, the store's RFQ message, and when to hide loading. The presenter loads store info,
 * collects a store, sets the follow status, and finds or creates an RFQ message.
 */
package module.store.home;

import module.common.base.IView;
import module.common.data.entiry.Message;
import module.common.data.entiry.Store;

interface StoreHomeContract {

    interface View extends IView
    {

        void getStoreInfoResult(Store shop);

        void collectStoreSuccess();

        void collectStoreFail(String message);

        void updateAttentionSuccess(Integer like);

        void updateAttentionFail(String message);

        void getRFQInfoSuccess(Message message);

        void getRFQInfoFail(String message);

        void hideLoadingUI();


    }

    interface Presenter
    {

        void getStoreInfo(String storeId);

        void collectStore(String storeId);

        void updateAttentionStatus(String storeId,Integer isLike);

        void getRFQInfo(String storeId,String goodsId);

    }


}
