package module.user.register;

import module.common.data.respository.user.UserRepository;
import module.user.R;
import module.user.UserTest;
import module.user.login.password.LoginPswActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends UserTest {

    @Test
    public void registeringWithACodeThenLoggingIn() {
        ReigsterActivity reg = open(ReigsterActivity.class);
        type(reg, R.id.phoneET, "new@velvinex.test");
        tap(reg, R.id.getCodeTV);
        await(() -> reg.getVcode() != null);
        type(reg, R.id.registerCodeET, reg.getVcode());
        type(reg, R.id.psw1ET, "secret1");
        type(reg, R.id.psw2ET, "secret1");
        tap(reg, R.id.agreeIV);
        tap(reg, R.id.loginTV);
        await(reg::isFinishing);
        assertEquals(reg.getString(R.string.user_register_success), toast());

        LoginPswActivity login = next(LoginPswActivity.class);
        type(login, R.id.accountET, "new@velvinex.test");
        type(login, R.id.pswET, "secret1");
        tap(login, R.id.loginTV);
        await(login::isFinishing);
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
        assertEquals(reg.getString(R.string.user_please_agree_user_privacy), toast());
        tap(reg, R.id.agreeIV);
        tap(reg, R.id.loginTV);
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
        await(() -> "wrong verification code".equals(toast()));
    }
}
