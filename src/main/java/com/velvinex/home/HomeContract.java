/*
 * Contract for the home tabs. The presenter fetches categories, and the view receives either the
 * filtered categories with matching titles or a failure message.
 */
package com.velvinex.home;

import java.util.List;

import module.common.base.IView;
import module.common.data.entiry.GoodsCategory;

public interface HomeContract {
    interface View extends IView {
        void getTabsSuccess(List<GoodsCategory> filtrateList, String[] titles);
        void getTabsFail(String message);
    }
    interface Presenter {
        void getTabs();
    }
}
