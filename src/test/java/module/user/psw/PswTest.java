/*
 * Checks resetting a forgotten password with a sent code, the refusal of a code that does not
 * match, changing the password from the safety screen, and the move to reset when no password is
 * stored. After each change, `canLogIn` tries a real login through UserRepository. This way the
 * result is confirmed at the backend and not only on screen.
 */
package module.user.psw;

import module.common.data.respository.user.UserRepository;
import module.safety.SafetyActivity;
import module.user.R;
import module.user.UserTest;
import module.user.psw.modify.ModifyPswActivity;
import module.user.psw.reset.ResetPswActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PswTest extends UserTest {

    /**
     * Runs `loginByPsw` on a new thread and waits at most 10 seconds. It returns true only when
     * the response status is 200, so a timeout, an exception in the thread or any other status all
     * give false.
     */
    private static boolean canLogIn(String psw) {
        boolean[] ok = new boolean[1];
        // A one-element array lets the lambda write the result, because a lambda cannot assign to
        // a local variable.
        Thread t = new Thread(() -> ok[0] = UserRepository.getInstance().loginByPsw(ACCOUNT, psw, 1).getStatus() == 200);
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            // An interruption is rethrown unchecked, so the tests need no throws clause.
            throw new IllegalStateException(e);
        }
        return ok[0];
    }

    @Test
    public void aForgottenPasswordIsResetByCode() {
        ResetPswActivity reset = open(ResetPswActivity.class);
        type(reset, R.id.phoneET, ACCOUNT);
        tap(reset, R.id.getCodeTV);
        // `getVcode` is filled once the code request returns, and that value is typed back in as
        // the user would.
        await(() -> reset.getVcode() != null);
        type(reset, R.id.codeET, reset.getVcode());
        type(reset, R.id.psw1ET, "newpass1");
        type(reset, R.id.psw2ET, "newpass1");
        tap(reset, R.id.confirmTV);
        await(reset::isFinishing);
        assertEquals(reset.getString(R.string.user_set_psw_success), toast());
        // After the reset, the old password must fail and the new one must work.
        assertEquals(false, canLogIn(PSW));
        assertEquals(true, canLogIn("newpass1"));
    }

    @Test
    public void aCodeOtherThanTheSentOneIsRefused() {
        ResetPswActivity reset = open(ResetPswActivity.class);
        type(reset, R.id.phoneET, ACCOUNT);
        type(reset, R.id.codeET, "1");
        type(reset, R.id.psw1ET, "newpass1");
        type(reset, R.id.psw2ET, "newpass1");
        tap(reset, R.id.confirmTV);
        // The toast is read with no wait after a code that was never requested, so the mismatch is
        // reported at once.
        assertEquals(reset.getString(R.string.user_verification_code_error), toast());
    }

    @Test
    public void safetyChangesThePassword() {
        login();
        SafetyActivity safety = open(SafetyActivity.class);
        tap(safety, module.safety.R.id.pswCL);
        ModifyPswActivity modify = next(ModifyPswActivity.class);
        // Waits until the screen has its user info before filling in the fields.
        await(() -> modify.getUserInfo() != null);
        type(modify, R.id.psw1ET, "changed1");
        type(modify, R.id.psw2ET, "changed1");
        tap(modify, R.id.confirmTV);
        await(modify::isFinishing);
        assertEquals(modify.getString(R.string.user_set_psw_success), toast());
        assertEquals(true, canLogIn("changed1"));
    }

    @Test
    public void withoutAStoredPasswordChangingLeadsToReset() {
        // Opened without logging in, so no stored password exists; the screen must finish itself
        // and open reset instead.
        ModifyPswActivity modify = open(ModifyPswActivity.class);
        await(modify::isFinishing);
        assertNotNull(next(ResetPswActivity.class));
    }
}
