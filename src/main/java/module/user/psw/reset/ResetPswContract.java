/*
 * Defines the pair of interfaces for the password reset screen: the view gets success or failure
 * messages for sending a code and for setting a password, plus loading toggles.
 */
package module.user.psw.reset;

import module.common.base.IView;

public interface ResetPswContract {
    interface View extends IView {
        void sendVerificationCodeSuccess(String message);
        void sendVerificationCodeFail(String message);
        void setPswSuccess(String message);
        void setPswFail(String message);

        void showLoadingUI();
        void hideLoadingUI();
    }

    interface Presenter {
        void sendVerificationCode(String mobile);
        void setPsw(String userName,String credential,String psw);
    }
}
