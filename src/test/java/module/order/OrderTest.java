/*
 * Places orders through the shared placeOrder, then drives the order list, the detail screens,
 * payment and lookup by number. After each UI action the backend state is checked through the
 * repositories. onlyOrderId reads the first order of the user's list, and each test that uses it
 * places a single order. confirmInList is the shared path for list actions: open the list at a
 * status tab, tap a row's button, then confirm the dialog.
 */
package module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.common.data.entiry.OrderGoods;
import module.common.data.entiry.PayOrder;
import module.common.data.respository.money.MoneyRepository;
import module.common.data.respository.order.OrderRepository;
import module.common.data.request.QueryObjReq;
import module.common.status.OrderStatus;
import module.common.type.PayType;
import module.goods.ShopAppTest;
import module.order.detail.normal.OrderDetailActivity;
import module.order.list.OrderListActivity;
import module.order.query.OrderQueryActivity;
import module.pay.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderTest extends ShopAppTest {

    /**
     * Uses an empty query, so it returns whichever order the backend lists first.
     */
    static String onlyOrderId() {
        return OrderRepository.getInstance().getOrderList(new QueryObjReq(), CN).getT().get(0).getId();
    }

    /** The order list opened as for the status, the button of the first row that shows it tapped and the question confirmed. */
    static OrderListActivity confirmInList(OrderStatus status, int button) {
        Bundle b = new Bundle();
        // The status value picks the starting tab; WAIT_PAY opens tab 1 of the seven.
        b.putInt("type", status.getValue());
        OrderListActivity a = open(OrderListActivity.class, b);
        // Lets delayed posts run before polling, so the page's first load can start.
        later(200);
        // findViewById returns the first match, and isShown skips a button that exists but is
        // hidden, as on rows of another status.
        await(() -> a.findViewById(button) != null && a.findViewById(button).isShown());
        a.findViewById(button).performClick();
        idle();
        // The confirm button belongs to the common module's dialog, hence the common R class.
        view(a, com.module.common.R.id.confirmTV).performClick();
        return a;
    }

    @Test
    public void theWaitPayTabListsTheOrderAndCancelsIt() {
        login();
        placeOrder("3003", "", 1);
        OrderListActivity a = confirmInList(OrderStatus.WAIT_PAY, R.id.cancelTV);
        assertEquals(7, ((ViewPager) a.findViewById(R.id.contentVP)).getAdapter().getCount());
        assertEquals(1, ((SlidingTabLayout) a.findViewById(R.id.stl)).getCurrentTab());
        await(() -> a.getString(R.string.order_order_yet_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling from the list is checked both by its toast and by the backend status CANCEL.
        assertEquals(OrderStatus.CANCEL.getValue(), OrderRepository.getInstance().getOrderDetail(onlyOrderId(), CN).getT().getOrderStatus());
    }

    @Test
    public void aPaidOrderIsCancelledAndItsMoneyGoesBackToTheBalance() {
        login();
        PayOrder order = placeOrder("3003", "", 1);
        // A status of 200 means the balance payment went through, which moves the order to
        // WAIT_DELIVER, the tab opened next.
        assertEquals(200, MoneyRepository.getInstance().pay(order.getMainId(), PayType.BALANCE, CN).getStatus());
        OrderListActivity a = confirmInList(OrderStatus.WAIT_DELIVER, R.id.cancelTV);
        await(() -> a.getString(R.string.order_order_yet_cancel).equals(ShadowToast.getTextOfLatestToast()));
        // The refund brings the balance back to 1000.00, the amount PayTest shows before any
        // payment.
        assertEquals("1000.00", MoneyRepository.getInstance().getBalance(CN).getT().getMoney());
    }

    @Test
    public void theSeededOrderWaitingForReceiptIsConfirmed() {
        login();
        confirmInList(OrderStatus.WAIT_RECEIVE, R.id.confirmReceiveTV);
        // Order 1202 already waits for receipt; confirming it moves it to WAIT_APPRAISE, which is
        // polled because the request runs in the background.
        await(() -> OrderRepository.getInstance().getOrderDetail("1202", CN).getT().getOrderStatus() == OrderStatus.WAIT_APPRAISE.getValue());
    }

    @Test
    public void detailShowsTheFooterOfItsStatusAndPays() {
        login();
        // Goods 3006 with spec 300601 gives an order whose pay amount is ¥68.00.
        placeOrder("3006", "300601", 1);
        Bundle b = new Bundle();
        b.putString("id", onlyOrderId());
        OrderDetailActivity a = open(OrderDetailActivity.class, b);
        await(() -> a.findViewById(R.id.toPayTV) != null);
        assertEquals("￥68.00", text(a, R.id.payMoneyTV));
        a.findViewById(R.id.toPayTV).performClick();
        next(PayActivity.class);
    }

    @Test
    public void detailShowsTheCentsOfALargeGoodsPrice() {
        login();
        placeOrder("3003", "", 1);
        Bundle b = new Bundle();
        b.putString("id", onlyOrderId());
        OrderDetailActivity a = open(OrderDetailActivity.class, b);
        await(() -> a.getGoodsAdapter().getItemCount() == 1);
        OrderGoods goods = a.getGoodsAdapter().getItem(0);
        // The price is a string of cents: "123456789" shows as ¥1234567.89, the last two digits
        // after the point.
        goods.setSalePrice("123456789");
        // The row only rebinds after the adapter is notified, and row then reads its laid-out
        // view.
        a.getGoodsAdapter().notifyItemChanged(0);
        View row = row(a.findViewById(R.id.goodsRV), 0);
        assertEquals("￥1234567.89", ((TextView) row.findViewById(R.id.moneyTV)).getText().toString());
    }

    @Test
    public void travelDetailShowsTheBuyerAndCancelsAnUnpaidOrder() {
        login();
        placeOrder("3003", "", 1);
        Bundle b = new Bundle();
        b.putString("id", onlyOrderId());
        module.order.detail.travel.TravelDetailActivity a = open(module.order.detail.travel.TravelDetailActivity.class, b);
        await(() -> a.findViewById(R.id.cancelTV) != null);
        assertEquals("Demo", text(a, R.id.buyNameTV));
        a.findViewById(R.id.cancelTV).performClick();
        idle();
        view(a, com.module.common.R.id.confirmTV).performClick();
        // Cancelling from the travel detail closes the screen once the backend call returns.
        await(a::isFinishing);
        assertEquals(OrderStatus.CANCEL.getValue(), OrderRepository.getInstance().getOrderDetail(onlyOrderId(), CN).getT().getOrderStatus());
    }

    @Test
    public void queryByNumberOpensTheOrderOrSaysThereIsNone() {
        login();
        PayOrder order = placeOrder("3003", "", 1);
        OrderQueryActivity a = open(OrderQueryActivity.class);
        // With no number typed, only the order_input_number toast shows.
        a.findViewById(R.id.searchTV).performClick();
        assertEquals(a.getString(R.string.order_input_number), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.orderNoET)).setText("424242");
        a.findViewById(R.id.searchTV).performClick();
        await(() -> a.getString(R.string.order_not_query_this_order).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.orderNoET)).setText(order.getMainId()); // the number the order detail shows
        a.findViewById(R.id.searchTV).performClick();
        // The lookup request runs in the background, so this waits for the detail screen to start
        // before taking it.
        awaitStarted();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        await(() -> text(detail, R.id.orderNumberTV).equals(order.getMainId()));
    }
}
