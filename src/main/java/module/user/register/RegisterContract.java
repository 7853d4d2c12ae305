/*
 * Declares the register screen's view and presenter interfaces: sending a verification code to a
 * phone number, then registering with that number, the code, a password and an invitation code.
 */
package module.user.register;

import module.common.base.IView;

public interface RegisterContract {
    interface View extends IView {
        void registerSuccess();
        void registerFail(String message);
        void sendVerificationCodeSuccess(String message);
        void sendVerificationCodeFail(String message);

        void showLoadingUI();
        void hideLoadingUI();
    }

    interface Presenter {
        void sendVerificationCode(String phoneNum);
        void register(String phoneNum, String verificationCode,
                      String psw, String invitationCode);
    }
}
