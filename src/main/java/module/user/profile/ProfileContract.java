/*
 * Pairs the profile view, which shows loading and learns whether an avatar change worked, with a
 * presenter uploading a local file.
 */
package module.user.profile;

import module.common.base.IView;
import module.common.data.entiry.UserInfo;

/**
 * ProfileContract
 */

public interface ProfileContract {

    interface View extends IView {

        void showLoadingUI();

        void hideLoadingUI();

        void updateAvatarSuccess(UserInfo userInfo);

        void updateAvatarFail(String message);
    }

    interface Presenter {

        void uploadAvatar(String path);
    }
}
