/*
 * Defines the contract between the dynamic list screen and its presenter. The presenter loads
 * paged dynamic data, tracks the page number, computes picture sizes from a screen width and
 * rebuilds list items for a single-row or grid layout. The view receives each result through a
 * matching callback.
 */
package com.miretor.clique.dynamic;

import java.util.ArrayList;
import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Dynamic;

public interface DynamicListContract {
    interface View extends IView {

        void getDynamicDataSuccess(List<DynamicMultiEntity> dynamicList);

        void getDynamicDataFail(String msg);

        void hideLoadingUI();

        void computePictureSizeResult(PictureSize pictureSize);

        void resetShowWayResult(boolean isSingleRow, List<DynamicMultiEntity> result);

        void getOriginalDynamicDataResult(ArrayList<Dynamic> result);
    }

    interface Presenter {
        void getDynamicData(String type,String queryId , String uuid);

        void resetParams();

        void computePictureSize(int width);

        /**
         * isRefresh and getPageNumber read the same page counter that resetParams sets back to 1
         * and setNextPageNumber advances.
         */
        boolean isRefresh();

        void setNextPageNumber();

       void resetShowWay(String queryId, List<? extends DynamicMultiEntity> dynamicList);

       void setIsSingleRow(Boolean isSingleRow);

        int getPageNumber();

        void getOriginalDynamicData(List<? extends DynamicMultiEntity> originalDynamicList);
    }
}
