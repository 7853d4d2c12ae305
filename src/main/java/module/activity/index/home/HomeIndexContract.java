/*
 * Declares the contract between the activity home screen and its presenter. Each of the
 * presenter's five methods starts a load, and the view receives the outcome through a paired
 * success or fail callback, a success-only callback, or a single result callback for the category
 * tabs built on the device.
 */
package module.activity.index.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.Live;

public interface HomeIndexContract {

    interface Presenter{

        void getActivityInfo(String actId);

        void getVideoData(String bannerType, String actId, String cateId);

        void getLiveData(String bannerType, String actId, String cateId);

        /**
         * Works from a category tree the caller already holds, so no request is made for it.
         */
        void getGoodsCategoryData(List<GoodsCategory> cateTree);

        void getActivityCategories(String actId);
    }

    interface View extends IView {

        void getActivityInfoSuccess(Live live);

        void getActivityInfoFail(String msg);

        void getVideoDataSuccess(List<GoodsVideo> videoList);

        void getVideoDataFail(String msg);

        void getLiveDataSuccess(List<Live> liveList);

        void getLiveDataFail(String msg);

        void getGoodsCategoryDataResult(List<GoodsCategory> goodsCategoryList, String[] cateData);

        void getActivityCategoriesSuccess(List<GoodsCategory> data);
    }

}
