/*
 * Pairs a store page view, fed banners, goods pages and a signal to hide loading, with a
 * presenter. The presenter loads banners and paged goods, and lets callers reset and check the
 * page and set the date range.
 */
package module.store.detail.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;

interface IndexContract {

    interface View extends IView
    {

        void getStoreBannersResult(List<Banner> bannerList);

        void getStoreGoodsSuccess(List<Goods> goodsList);

        void getStoreGoodsFail();

        void hideLoadingUI();




    }

    interface Presenter
    {

        void getStoreBanners(String storeId);

        void getStoreGoods(String storeId);

        void resetPage();

        boolean isRefresh();

        void setDateParams();

    }


}
