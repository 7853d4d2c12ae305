/*
 * Declares the main screen's MVP view and presenter pair, whose presenter can refresh a token.
 */
package com.velvinex.main;

import module.common.base.IPresenter;
import module.common.base.IView;

public interface MainContract {

    interface View extends IView {
    }

    interface Presenter extends IPresenter {
        void refreshToken();
    }
}
