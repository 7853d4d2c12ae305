/*
 * Checks the My tab in both login states. Logged out, it shows the login button and an empty
 * nickname, and a row such as settings leads to the password login screen. Logged in, it shows the
 * stored nickname, hides the login button and opens orders, cart and settings.
 */
package module.user.my;

import android.view.View;

import androidx.fragment.app.Fragment;

import module.user.R;
import module.user.UserTest;
import module.user.login.password.LoginPswActivity;
import module.user.setting.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MyFragmentTest extends UserTest {

    @Test
    public void loggedOutTheMyTabOffersLogInAndEveryRowAsksForIt() {
        View my = mainTab(4).requireView();
        assertEquals(View.VISIBLE, my.findViewById(R.id.loginTV).getVisibility());
        assertEquals("", text(my, R.id.nicknameTV));
        // Settings needs a login, so when logged out the tap opens the password login screen
        // instead of settings.
        my.findViewById(R.id.settingTV).performClick();
        idle();
        next(LoginPswActivity.class);
        my.findViewById(R.id.loginTV).performClick();
        idle();
        next(LoginPswActivity.class);
    }

    @Test
    public void loggedInItShowsTheUserAndOpensOrdersCartAndSettings() {
        login();
        Fragment tab = mainTab(4);
        View my = tab.requireView();
        // The tab fills in the nickname after login without being reopened, so the test waits for
        // it.
        await(() -> "Demo".equals(text(my, R.id.nicknameTV)));
        assertEquals(View.GONE, my.findViewById(R.id.loginTV).getVisibility());
        my.findViewById(R.id.orderTV).performClick();
        idle();
        // Orders and cart belong to other modules, so only the class name of the started intent is
        // compared.
        assertEquals("module.order.list.OrderListActivity", started().getComponent().getClassName());
        my.findViewById(R.id.shoppingCartTV).performClick();
        idle();
        assertEquals("module.shoppingcart.ShoppingCartActivity", started().getComponent().getClassName());
        my.findViewById(R.id.settingTV).performClick();
        idle();
        next(SettingActivity.class);
    }
}
