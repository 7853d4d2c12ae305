/*
 * Tests of UserRepository, called directly on the test thread against the backend replacement. One
 * test walks through register, a failed and a good password login, reading the user back after the
 * memory cache is cleared, and logout. The other lets the token expire and checks that a user info
 * call gets a new token and still fills the user.
 */
package module.common.data.respository.user;

import com.velvinex.AppTest;

import module.common.data.DataResult;
import module.common.data.entiry.UserInfo;
import module.common.data.respository.MemoryCacheRepository;
import module.common.type.LanguageType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The account rules the jobs rest on, through the app's repository against the backend replacement. */
public class UserRepositoryTest extends AppTest {
    private static final int CN = LanguageType.CN.getValue();
    private final UserRepository repository = UserRepository.getInstance();

    @Test
    public void registerWithTheMailedCodeThenLogInKeepsTheUser() {
        // The code returned by sendVerificationCode is the one register accepts; the invite
        // argument is empty.
        String code = repository.sendVerificationCode("new@velvinex.test", CN).getT();
        assertEquals(200, repository.register("new@velvinex.test", "secret1", code, "", CN).getStatus());

        String before = repository.getToken();
        // A wrong password gives status 0 with the backend's message and leaves the stored token
        // as it was.
        DataResult<UserInfo> wrong = repository.loginByPsw("new@velvinex.test", "secret2", CN);
        assertEquals(0, wrong.getStatus());
        assertEquals("wrong account or password", wrong.getMessage());
        assertEquals(before, repository.getToken());

        assertEquals(200, repository.loginByPsw("new@velvinex.test", "secret1", CN).getStatus());
        String token = repository.getToken();
        assertNotNull(token);
        // the app starts again: the user is read back from the database
        MemoryCacheRepository.getInstance().clear();
        UserInfo kept = repository.getUserInfo();
        assertEquals(token, kept.getAccess_token());
        assertEquals(1, kept.getIsLogin());

        // After logout, the user read back once the cache is cleared has no token.
        repository.logout();
        MemoryCacheRepository.getInstance().clear();
        assertNull(repository.getUserInfo().getAccess_token());
    }

    @Test
    public void aStaleTokenIsRefreshedAndTheCallRetried() throws Exception {
        // The short token lifetime applies only to the backend started here and to this login. The
        // property is cleared in finally so later backends use the default.
        System.setProperty("velvinex.tokenTtl", "1");
        try {
            startBackend();
            repository.loginByPsw("demo@velvinex.test", "123456", CN);
        } finally {
            System.clearProperty("velvinex.tokenTtl");
        }
        String stale = repository.getToken();
        UserInfo user = repository.getUserInfo();
        // The nick name is cleared so that a non-null one afterwards shows the retried call
        // completed and filled this user.
        user.setNickName(null);
        // Waiting 1.2 s lets the short-lived token expire before the call.
        Thread.sleep(1200);

        // The call goes out with the stale token, so the repository must obtain a new token and
        // retry; the token therefore changes.
        repository.getRemoteUserInfo(user, CN);
        assertNotEquals(stale, repository.getToken());
        assertNotNull(user.getNickName());
    }
}
