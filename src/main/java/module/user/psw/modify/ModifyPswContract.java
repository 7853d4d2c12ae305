/*
 * Defines the password change screen. The presenter sends a code to a phone, submits a password
 * change and loads the logged-in account, while the view gets loading and each result.
 */
package module.user.psw.modify;

import module.common.base.IView;
import module.common.data.entiry.Account;

/**
 * ModifyPswContract
 */

public interface ModifyPswContract {

    interface View extends IView {

        void showLoadingUI();

        void hideLoadingUI();

        void sendVerificationCodeSuccess(String code);

        void sendVerificationCodeFail(String message);

        void setPswSuccess(String message);

        void setPswFail(String message);

        void getAccountInfoResult(Account account);
    }

    interface Presenter {

        void sendVerificationCode(String phone);

        void modifyPsw(String code, String psw);

        void getAccountInfo();
    }
}
