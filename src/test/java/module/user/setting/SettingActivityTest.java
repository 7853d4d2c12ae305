/*
 * Checks the settings screen. Its rows open profile, safety, addresses and about-us. Choosing
 * Chinese relabels the screen. Confirming logout finishes settings, opens password login and
 * leaves both the stored user and the My tab logged out. Cancelling the logout dialog keeps
 * settings open and the user logged in.
 */
package module.user.setting;

import android.view.View;

import java.util.ArrayList;

import module.common.data.respository.user.UserRepository;
import module.safety.SafetyActivity;
import module.user.R;
import module.user.UserTest;
import module.user.aboutus.AboutUsActivity;
import module.user.login.password.LoginPswActivity;
import module.user.profile.ProfileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends UserTest {

    @Test
    public void settingsOpenProfileSafetyAddressesAndAboutUs() {
        login();
        SettingActivity setting = open(SettingActivity.class);
        tap(setting, R.id.myInformationTV);
        next(ProfileActivity.class);
        tap(setting, R.id.safetyTV);
        next(SafetyActivity.class);
        tap(setting, R.id.addressTV);
        // Addresses belong to another module, so only the class name of the started intent is
        // checked.
        assertEquals("module.address.list.AddressesActivity", started().getComponent().getClassName());
        tap(setting, R.id.aboutUsTV);
        next(AboutUsActivity.class);
    }

    @Test
    public void choosingChineseShowsTheSettingsInChinese() {
        SettingActivity setting = open(SettingActivity.class);
        tap(setting, R.id.languageTV);
        ArrayList<View> rows = new ArrayList<>();
        // The Chinese option is found by its label text among the window's views, and the first
        // match is clicked.
        setting.getWindow().getDecorView().findViewsWithText(rows, "中文", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        // The labels change after the language is chosen, so the test waits for the safety row's
        // Chinese text before checking the title.
        await(() -> "账号安全".equals(text(setting.getWindow().getDecorView(), R.id.safetyTV)));
        assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.titleTV));
    }

    @Test
    public void loggingOutLeavesTheMyTabLoggedOut() {
        login();
        // The tab's view is kept from before the logout so the same views can be checked
        // afterwards.
        View my = mainTab(4).requireView();
        await(() -> "Demo".equals(text(my, R.id.nicknameTV)));
        SettingActivity setting = open(SettingActivity.class);
        tap(setting, R.id.logoutTV);
        // Logout asks for confirmation first; confirming finishes settings and opens the password
        // login screen.
        tap(setting, R.id.confirmTV);
        await(setting::isFinishing);
        next(LoginPswActivity.class);
        assertEquals(0, UserRepository.getInstance().getUserInfo().getIsLogin());
        // The same My tab view shows the login button again and an empty nickname.
        assertEquals(View.VISIBLE, my.findViewById(R.id.loginTV).getVisibility());
        assertEquals("", text(my, R.id.nicknameTV));
    }

    @Test
    public void cancellingTheLogoutKeepsTheUser() {
        login();
        SettingActivity setting = open(SettingActivity.class);
        tap(setting, R.id.logoutTV);
        tap(setting, R.id.cancelTV);
        assertTrue(!setting.isFinishing());
        // Cancel keeps settings open and `isLogin` at 1.
        assertEquals(1, UserRepository.getInstance().getUserInfo().getIsLogin());
    }
}
