/*
 * Pairs the account-and-password login view, which toggles a login progress state and gets user
 * info or an error, with its presenter.
 */
package module.user.login.password;

import module.common.base.IView;
import module.common.data.entiry.UserInfo;

/**
 * LoginPswContract
 */

public interface LoginPswContract {

    interface View extends IView {

        void showLoginUI();

        void hideLoginUI();

        void loginSuccess(UserInfo userInfo);

        void loginFail(String message);
    }

    interface Presenter {

        void login(String account, String psw);
    }
}
