/*
 * Contract for a paged list of live items: the presenter loads pages, can reset to page one, and
 * tells the view when loading ends.
 */
package module.activity.index.live.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Live;

public interface IndexContract {

    interface Presenter{

        boolean isRefresh();

        void resetPage();

        void getData(String bannerId, String actId, String cateId);
    }

    interface View extends IView {

        void getDataSuccess(List<Live> vlist);

        void getGoodsListFail(String msg);

        void hideLoadingView();
    }

}
