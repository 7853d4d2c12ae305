/*
 * Pairs a tab-loading presenter with a view that receives either the usable categories with their
 * display names or an error message.
 */
package module.live.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

public interface LiveHomeContract {
    interface View extends IView {
        //获取tabs成功
        void getTabsSuccess(List<GoodsCategory> mList, String[] categories);

        //获取tabs失败
        void getTabsFail(String message);
    }

    interface Presenter {
        /**
         * 获取tabs
         */
        void getTabs();
    }
}
