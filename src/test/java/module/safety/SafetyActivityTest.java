/*
 * Binds an ALIPAY-type account on the binding screen while the safety screen stays open, then
 * checks that the safety screen reloads. After the reload it holds the new account and still has
 * no WeChat one. A binding screen opened without a type and with an empty account only shows a
 * prompt.
 */
package module.safety;

import android.content.Intent;

import module.common.type.BindingAccountType;
import module.safety.binding.BindingActivity;
import module.user.UserTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SafetyActivityTest extends UserTest {

    @Test
    public void bindingAnAccountReloadsSafety() {
        login();
        SafetyActivity safety = open(SafetyActivity.class);
        // No account of this type is bound before the test binds one.
        assertNull(safety.getMAlipay());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingActivity.class)
                .putExtra("type", BindingAccountType.ALIPAY.getValue());
        BindingActivity binding = open(BindingActivity.class, intent);
        type(binding, R.id.accountET, "pay@velvinex.test");
        tap(binding, R.id.confirmTV);
        // A successful binding closes the binding screen and shows safety_binding_success.
        await(binding::isFinishing);
        assertEquals(binding.getString(R.string.safety_binding_success), toast());
        // The safety screen reloads in the background, so its field is polled until it is set.
        await(() -> safety.getMAlipay() != null);
        assertEquals("pay@velvinex.test", safety.getMAlipay().getAccount());
        assertNull(safety.getMWechat());
    }

    @Test
    public void anEmptyAccountIsNotSent() {
        login();
        // Opened without a type extra; the empty account is refused before any request.
        BindingActivity binding = open(BindingActivity.class);
        tap(binding, R.id.confirmTV);
        assertEquals(binding.getString(R.string.safety_input_account), toast());
    }
}
