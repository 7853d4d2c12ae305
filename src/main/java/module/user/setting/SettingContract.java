/*
 * Declares the settings screen contract: avatar upload, logout, cache clearing and language change
 * requests, with view callbacks for loading state and each result.
 */
package module.user.setting;

import module.common.base.IView;
import module.common.type.LanguageType;

public interface SettingContract {
    interface View extends IView{
        void showLoadingUI();
        void hideLoadingUI();

        void logoutSuccess();
        void logoutFail();

        void clearCacheResult(String message);
        void updateLanguageSuccess(int language);
    }

    interface Presenter{
        void uploadAvatar(String filePath);
        void logout();
        void clearCache();
        void updateLanguage(LanguageType type);
    }
}
