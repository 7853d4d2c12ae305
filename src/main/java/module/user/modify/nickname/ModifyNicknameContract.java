/*
 * Defines the nickname edit screen: the presenter submits a new nickname, and the view shows
 * loading, then gets updated user info or an error.
 */
package module.user.modify.nickname;

import module.common.base.IView;
import module.common.data.entiry.UserInfo;

/**
 * ModifyNicknameContract
 */

public interface ModifyNicknameContract {

    interface View extends IView {

        void showLoadingUI();

        void hideLoadingUI();

        void updateNicknameSuccess(UserInfo userInfo);

        void updateNicknameFail(String message);
    }

    interface Presenter {

        void updateNickname(String nickname);
    }
}
