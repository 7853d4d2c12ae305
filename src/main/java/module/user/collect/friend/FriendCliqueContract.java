/*
 * Declares the view callbacks and presenter calls for a paged list of collected dynamics. The
 * presenter loads pages, rebuilds entities when the single- or double-row layout changes, and
 * computes picture sizes from the screen width, reporting each result back through the matching
 * view method.
 */
package module.user.collect.friend;

import com.miretor.clique.dynamic.DynamicMultiEntity;
import com.miretor.clique.dynamic.PictureSize;

import java.util.ArrayList;
import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Dynamic;

public interface FriendCliqueContract {
    interface View extends IView {
        void getDynamicsDatafail(String message);

        void getDynamicsDataSuccess(List<DynamicMultiEntity> entities);

        void hideLoadingUI();

        /**
         * The presenter passes its current row flag together with the list rebuilt for that flag.
         */
        void resetShowWayResult(boolean isSingleRow, List<DynamicMultiEntity> result);

        void computePictureSizeResult(PictureSize pictureSize);

        void getOriginalDynamicDataResult(int position, ArrayList<Dynamic> dynamics);
    }

    interface Presenter {
        void getDynamicsData();

        boolean isRefresh();

        void resetShowWay(List<? extends DynamicMultiEntity> entities);

        int getPageNumber();

        void setIsSingleRow(boolean isSingleRow);

        void computePictureSize(int screenWidth);

        void initParams();
    }
}
