/*
 * Contract for a paged goods list in one activity category: the presenter loads successive pages
 * and reports whether the next load is the first page.
 */
package module.activity.index.home.index;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.Goods;

public interface GoodsIndexContract {

    interface Presenter{

        boolean isRefresh();

        void getGoodsList(String bannerId, String actId, String cateId);
    }

    interface View extends IView {

        void getGoodsListSuccess(List<Goods> vlist);

        void getGoodsListFail(String msg);
    }

}
