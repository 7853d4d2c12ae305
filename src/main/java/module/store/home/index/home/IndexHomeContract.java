/*
 * Declares what a store home screen asks its presenter for and gets back: store banners, and goods
 * split into tag groups.
 */
package module.store.home.index.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;

interface IndexHomeContract {

    interface View extends IView {
        /**
         * Receives the outer list that the presenter builds, either empty or two groups in a fixed
         * order.
         */
        void filtrateGoodsResult(List<List<Goods>> result);
        void getStoreBannersResult(List<Banner> result);
    }

    interface Presenter {
        void filtrateGoods(List<Goods> goodsList);
        void getStoreBanners(String storeId);
    }
}
