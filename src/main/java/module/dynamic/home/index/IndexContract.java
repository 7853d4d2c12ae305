/*
 * Declares both halves of the home index screen's MVP pair. The presenter loads paged lists by
 * page type and toggles a merchant follow state, and the view receives the results.
 */
package module.dynamic.home.index;

import java.util.List;

import module.common.base.IView;

public interface IndexContract  {

    interface Presenter{

        void getData(int pageType);

        boolean isRefresh();

        void resetPage();

        void updateAttentionStatus(String storeId, Integer like);

    }

    interface View extends IView{

        void getDataSuccess(List<AdapterEntity> data);

        void getDataFail(String errorMsg);

        void updateAttentionSuccess(Integer like);

        void updateAttentionFail(String errorMsg);

        void hideLoadingUI();
    }

}
