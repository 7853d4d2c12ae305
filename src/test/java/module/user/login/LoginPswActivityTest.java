/*
 * Drives the password login screen through its views and checks both the screen and what
 * UserRepository stores. The main test opens login from the My tab, which the assertions treat as
 * `mainTab(4)`. It types the account and password, taps login and waits for the screen to finish.
 * It then checks both the stored user and the same tab's views. The other cases cover a server
 * rejection, the local empty-password check, and the links to registration and password reset.
 */
package module.user.login;

import android.view.View;

import module.common.data.entiry.UserInfo;
import module.common.data.respository.user.UserRepository;
import module.user.R;
import module.user.UserTest;
import module.user.login.password.LoginPswActivity;
import module.user.psw.reset.ResetPswActivity;
import module.user.register.ReigsterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginPswActivityTest extends UserTest {

    @Test
    public void loggingInStoresTheUserAndTheMyTabShowsIt() {
        // The tab's view is taken before logging in, so the checks at the end prove that these
        // existing views were updated in place.
        View my = mainTab(4).requireView();
        my.findViewById(R.id.loginTV).performClick();
        idle();
        LoginPswActivity login = next(LoginPswActivity.class);
        type(login, R.id.accountET, ACCOUNT);
        type(login, R.id.pswET, PSW);
        tap(login, R.id.loginTV);
        // The screen finishes only after the login response, so from here the repository must hold
        // the user. `getIsLogin` is 1 when logged in and 0 when logged out, as the wrong-password
        // case checks.
        await(login::isFinishing);
        UserInfo stored = UserRepository.getInstance().getUserInfo();
        assertEquals(1, stored.getIsLogin());
        assertEquals("Demo", stored.getNickName());
        assertEquals("Demo", text(my, R.id.nicknameTV));
        assertEquals(View.GONE, my.findViewById(R.id.loginTV).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginPswActivity login = open(LoginPswActivity.class);
        type(login, R.id.accountET, ACCOUNT);
        type(login, R.id.pswET, "wrong-password");
        tap(login, R.id.loginTV);
        // The message comes from the server, so the test waits for it. Afterwards the screen stays
        // open and `isLogin` stays 0.
        await(() -> "wrong account or password".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals(0, UserRepository.getInstance().getUserInfo().getIsLogin());
    }

    @Test
    public void anEmptyPasswordIsCaughtBeforeAnyRequest() {
        LoginPswActivity login = open(LoginPswActivity.class);
        type(login, R.id.accountET, ACCOUNT);
        tap(login, R.id.loginTV);
        // The toast is read with no wait, because the empty password is expected to be refused at
        // once, before any request.
        assertEquals(login.getString(R.string.user_input_psw), toast());
    }

    @Test
    public void itLinksToRegisterAndPasswordReset() {
        LoginPswActivity login = open(LoginPswActivity.class);
        tap(login, R.id.registerTV);
        next(ReigsterActivity.class);
        // Both links are tapped on the same login screen, which is still there after registration
        // was opened.
        tap(login, R.id.forgetPswTV);
        assertTrue(next(ResetPswActivity.class) != null);
    }
}
