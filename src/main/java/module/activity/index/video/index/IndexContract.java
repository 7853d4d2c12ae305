/*
 * Declares the paged video list screen. The view gets each page, a hide-loading signal and failure
 * text. The presenter fetches by banner type, activity id and category, and tracks whether the
 * next page is the first.
 */
package module.activity.index.video.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsVideo;

public interface IndexContract {

    interface View extends IView {
        void getDataSuccess(List<GoodsVideo> list);
        void hideLoadingView();
        /**
         * 获取商品信息数据失败
         */
        void getGoodsListFail(String errorMsg);
    }

    interface Presenter {
        /**
         * 获取视频列表
         */
        void getData(String bannerType, String actId,String cateId);

        /**
         * 刷新页码值,如果不是加载更多就重置页码值
         */
        void resetPage();
        /**
         * 是否刷新
         * @return true: 刷新; false: 加载
         */
        boolean isRefresh();


    }

}
