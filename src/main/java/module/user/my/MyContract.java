/*
 * Declares a profile-page contract in which the presenter's getNewUserInfo() is answered through
 * getNewUserInfoResult.
 */
package module.user.my;

import module.common.base.IView;
import module.common.data.entiry.UserInfo;

/**
 * MyContract
 */
public interface MyContract {

    interface View extends IView {

        void getNewUserInfoResult(UserInfo userInfo);
    }

    interface Presenter {

        void getNewUserInfo();
    }
}
