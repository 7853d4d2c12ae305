/*
 * Declares the home index screen's presenter requests and their matching view callbacks. Each
 * presenter fetch has one result method on the view, and the popularity and category requests
 * split into success and failure callbacks. isRefresh and resetPage expose the paging state of the
 * popularity goods list. Callers can use them to reset to the first page and to tell a first-page
 * result from a later page.
 */
package com.velvinex.home.index;

import java.util.List;
import java.util.Map;

import module.common.adapter.entity.AdapterEntity;
import module.common.base.IView;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.Video;

public interface IndexContract {
    interface View extends IView {
        void hideUI();

        void getBannerResult(List<Banner> data);

        void getPopularityGoodsSuccess(List<Goods> data);
        void getPopularityGoodsFail();

        void getCategoriesSuccess(List<GoodsCategory> data);
        void getCategoriesFail(String message);

        void getGroupBuyingsResult(List<Goods> data);

        void getChoicenessVideoResult(List<Video> data);

        void getSeckillsResult(AdapterEntity data);

        void getHostSaleResult(Map<Integer, List<Goods>> data);

        void getGoldMerchantResult(Map<Integer, List<Goods>> data);

        void getHistoryVisitGoodsResult(List<Goods> data);
    }

    interface Presenter {
        /**
         * True while the next popularity request would load the first page.
         */
        boolean isRefresh();

        void resetPage();

        void getSeckills();

        void getBannerData(String cateId);

        void getCategories(String parentId);

        void getGroupBuyings();

        void getChoicenessVideo();

        void getHostSale();

        void getGoldMerchant();

        void getHistoryVisitGoods();

        void getPopularityGoods(String cateId);
    }
}
