/*
 * Defines the deprecated phone-and-code login screen. The presenter sends a code to a phone, then
 * logs in with phone plus code, and the view shows loading and gets success or failure for each
 * step.
 */
package module.user.login.code;

import module.common.base.IView;
import module.common.data.entiry.UserInfo;

/**
 * LoginCodeContract
 */
@Deprecated
public interface LoginCodeContract {

    interface View extends IView {

        void showLoadingUI();

        void hideLoadingUI();

        void sendVerificationCodeSuccess(String code);

        void sendVerificationCodeFail(String message);

        void loginSuccess(UserInfo userInfo);

        void loginFail(String message);
    }

    interface Presenter {

        void sendVerificationCode(String phone);

        void login(String phone, String code);
    }
}
