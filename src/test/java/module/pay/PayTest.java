/*
 * Pays an order just placed from the pay screen, once from the balance and once by WeChat without
 * its app. openPay waits until the amount, the pay date and the balance have come from the
 * backend. For example, two of goods 3003 show ¥178.00, and paying them from a balance of 1000.00
 * leaves 822.00. A successful payment opens the result screen, whose button leads to the order
 * list.
 */
package module.pay;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.common.data.entiry.PayOrder;
import module.common.data.respository.money.MoneyRepository;
import module.goods.ShopAppTest;
import module.order.list.OrderListActivity;
import module.pay.result.PayResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends ShopAppTest {

    static PayActivity openPay(PayOrder order) {
        Bundle b = new Bundle();
        b.putString("id", order.getMainId());
        PayActivity a = open(PayActivity.class, b);
        // The balance label starts as plain pay_balance and only differs once the amount is
        // appended, as in pay_balance + "（1000.00）".
        await(() -> !text(a, R.id.moneyTV).isEmpty() && !text(a, R.id.payDateTV).isEmpty() && !text(a, R.id.balanceTV).equals(a.getString(R.string.pay_balance)));
        return a;
    }

    @Test
    public void balancePaymentIsTakenByTheBackendAndTheResultOpensTheOrders() {
        login();
        PayActivity a = openPay(placeOrder("3003", "", 2));
        assertEquals("￥178.00", text(a, R.id.moneyTV));
        assertEquals(a.getString(R.string.pay_balance) + "（1000.00）", text(a, R.id.balanceTV));
        // The balance row is ticked before confirming, so the order is paid from it.
        a.findViewById(R.id.balanceLL).performClick();
        a.findViewById(R.id.confirmTV).performClick();
        awaitStarted();
        PayResultActivity result = next(PayResultActivity.class);
        assertEquals(a.getString(R.string.pay_pay_success), text(result, R.id.statusTV));
        assertEquals("822.00", MoneyRepository.getInstance().getBalance(CN).getT().getMoney());
        result.findViewById(R.id.lookOrderTV).performClick();
        next(OrderListActivity.class);
    }

    @Test
    public void weChatWithoutTheWalletAppLeavesTheOrderUnpaid() {
        login();
        PayOrder order = placeOrder("3003", "", 1);
        PayActivity a = openPay(order);
        a.findViewById(R.id.wechatLL).performClick();
        a.findViewById(R.id.confirmTV).performClick();
        await(() -> a.getString(R.string.pay_message_1).equals(ShadowToast.getTextOfLatestToast()));
        // A pay status of 0 shows that the backend still has the order unpaid.
        assertEquals(0, MoneyRepository.getInstance().getOrderPayInfo(order.getMainId(), CN).getT().getPayStatus());
    }
}
