/*
 * Checks registration. The full path starts on the login screen, requests a code and types it back
 * with matching passwords. It accepts the protocol, registers, returns to that same login screen
 * and logs in with the new account. The other cases check that the protocol check comes before the
 * password match, both refused locally, and that a wrong code brings the server's error.
 */
package module.user.register;

import android.graphics.Rect;
import android.widget.TextView;

import module.common.data.respository.user.UserRepository;
import module.user.R;
import module.user.UserTest;
import module.user.login.password.LoginPswActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends UserTest {

    @Test
    public void registeringWithACodeThenLoggingIn() {
        LoginPswActivity login = open(LoginPswActivity.class);
        tap(login, R.id.registerTV);
        ReigsterActivity reg = next(ReigsterActivity.class);
        type(reg, R.id.phoneET, "new@velvinex.test");
        tap(reg, R.id.getCodeTV);
        await(() -> reg.getVcode() != null);
        type(reg, R.id.registerCodeET, reg.getVcode());
        type(reg, R.id.psw1ET, "secret1");
        type(reg, R.id.psw2ET, "secret1");
        // Tapping `agreeIV` accepts the protocol; without it, registering is refused, as the
        // second case shows.
        tap(reg, R.id.agreeIV);
        // the test's graphics measure a character as a pixel: a long agree text stands for the real one on a 320 dp screen
        ((TextView) reg.findViewById(R.id.agreeTextTV)).setText("x".repeat(400));
        idle();
        // The privacy policy link must keep a visible area beside the long agreement text.
        assertTrue("Privacy Policy is squeezed", reg.findViewById(R.id.privacyPolicyTV).getGlobalVisibleRect(new Rect()));
        tap(reg, R.id.loginTV);
        await(reg::isFinishing);
        assertEquals(reg.getString(R.string.user_register_success), toast());
        // The first login screen is reused below, which needs registration to return to it rather
        // than open another.
        assertNull("a second login screen", started()); // back to the one that opened it

        type(login, R.id.accountET, "new@velvinex.test");
        type(login, R.id.pswET, "secret1");
        tap(login, R.id.loginTV);
        await(login::isFinishing);
        // The expected nickname "new" is the part of the registered address before the "@".
        assertEquals("new", UserRepository.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void theProtocolMustBeAcceptedAndThePasswordsMatch() {
        ReigsterActivity reg = open(ReigsterActivity.class);
        type(reg, R.id.phoneET, "x@velvinex.test");
        type(reg, R.id.registerCodeET, "000000");
        type(reg, R.id.psw1ET, "secret1");
        type(reg, R.id.psw2ET, "secret2");
        tap(reg, R.id.loginTV);
        // With both problems present, the protocol message comes first, so acceptance is checked
        // before the passwords.
        assertEquals(reg.getString(R.string.user_please_agree_user_privacy), toast());
        tap(reg, R.id.agreeIV);
        tap(reg, R.id.loginTV);
        // Once the protocol is accepted, the differing passwords are caught next and the screen
        // stays open.
        assertEquals(reg.getString(R.string.user_psw_not_equals), toast());
        assertTrue(!reg.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersError() {
        ReigsterActivity reg = open(ReigsterActivity.class);
        type(reg, R.id.phoneET, "y@velvinex.test");
        type(reg, R.id.registerCodeET, "000000");
        type(reg, R.id.psw1ET, "secret1");
        type(reg, R.id.psw2ET, "secret1");
        tap(reg, R.id.agreeIV);
        tap(reg, R.id.loginTV);
        // Here both local checks pass, so the request is sent and the test waits for the server's
        // message.
        await(() -> "wrong verification code".equals(toast()));
    }
}
