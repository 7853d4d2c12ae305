/*
 * Package-private contract for a paged fans list. The presenter takes a user id and fans type
 * through setParams and loads pages, and the view receives rows, the total count and failures.
 */
package module.user.fans.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Fans;

interface IndexContract {
    interface View extends IView {
        void getFansDataSuccess(List<Fans> fans);
        void getFansDataFail(String failInfo);
        void setFansTotal(int total);
        void hideLoadingUI();
    }

    interface Presenter {
        void getFansData();
        boolean isRefresh();
        void resetPage();
        void setParams(String remandUserId , int fansType);

    }
}
