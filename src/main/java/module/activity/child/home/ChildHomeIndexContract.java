/*
 * Declares the view callbacks and presenter requests for the child home index screen.
 * ChildHomeIndexPresenter implements the presenter side and calls these view methods on the main
 * thread.
 */
package module.activity.child.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;
import module.common.data.entiry.GoodsVideo;
import module.common.data.entiry.Live;

public interface ChildHomeIndexContract {
    interface View extends IView {
        /**
         * titles[i] labels goodsCategoryList.get(i), and index 0 is the recommend entry.
         */
        void getGoodsCategoryDataResult(List<GoodsCategory> goodsCategoryList, String[] titles);

        void getChildMeetingPlaceCategoriesSuccess(List<GoodsCategory> list);

        void getLiveDataSuccess(List<Live> list);

        void getLiveDataFail(String msg);

        void getVideoDataSuccess(List<GoodsVideo> list);

        void getVideoDataFail(String msg);
    }

    interface Presenter {
        void getVideoData(String bannerType,String actId,String cateId);

        void getLiveData(String bannerType,String actId,String cateId);

        /**
         * Returns nothing; the built list and titles arrive through getGoodsCategoryDataResult.
         */
        void getGoodsCategoryData(List<GoodsCategory> goodsCategoryList);

        void getChildMeetingPlaceCategories(String parentId);
    }
}
