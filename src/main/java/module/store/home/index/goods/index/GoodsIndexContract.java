/*
 * Declares the contract for paged store goods listings filtered by a sku code; the view is told of
 * success with a goods list, or of failure.
 */
package module.store.home.index.goods.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;

interface GoodsIndexContract {

    interface View extends IView{

        void hideLoadingUI();

        void getStoreGoodsSuccess(List<Goods> goodsList);

        void getStoreGoodsFail();
    }



    interface Presenter{

        void resetPage();

        void getStoreGoods(int skuCode, String storeCode);

        boolean isRefresh();
    }
}
