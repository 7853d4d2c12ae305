/*
 * Gives shop tests helpers that write straight through the cart and order repository singletons, a
 * Bundle overload of open, and a frame-stepping await. Each repository helper asserts a status of
 * 200 on the returned DataResult, so a failed setup stops the test at that call rather than later
 * on a screen.
 */
package module.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvinex.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.PayOrder;
import module.common.data.request.AddShoppingCartReq;
import module.common.data.request.CreateOrderReq;
import module.common.data.respository.order.OrderRepository;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.common.data.respository.user.UserRepository;

import static org.junit.Assert.assertEquals;

/** The shop area's tests: a signed-in demo user and a few orders or cart lines made through the app's repositories. */
public abstract class ShopAppTest extends AppTest {
    /**
     * Passed as the second argument of each repository call the shop tests make.
     */
    protected static final int CN = 1;

    protected static void addToCart(String goodsId, String skuId, int count) {
        AddShoppingCartReq req = new AddShoppingCartReq();
        req.setGoodsId(goodsId);
        req.setGoodsSkuId(skuId);
        req.setBuyCount(count);
        // Fails unless the cart repository answers with status 200.
        assertEquals(200, ShoppingCartRepository.getInstance().addShoppingCart(req, CN).getStatus());
    }

    /** An unpaid order of one goods line, placed as the settle screen does. */
    protected static PayOrder placeOrder(String goodsId, String skuId, int count) {
        // One cart line nested in one store cart with order type "1"; SettleTest.order builds the
        // same shape for the settle screen.
        CreateOrderReq.Cart cart = new CreateOrderReq.Cart();
        cart.setGoodsId(goodsId);
        cart.setGoodsSkuId(skuId);
        cart.setBuyCount(count);
        CreateOrderReq.StoreCart store = new CreateOrderReq.StoreCart();
        List<CreateOrderReq.Cart> carts = new ArrayList<>();
        carts.add(cart);
        store.setCartList(carts);
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderType("1");
        List<CreateOrderReq.StoreCart> stores = new ArrayList<>();
        stores.add(store);
        req.setStoreCartList(stores);
        DataResult<PayOrder> result = OrderRepository.getInstance().createOrder(req, CN);
        assertEquals(200, result.getStatus());
        // Returns the PayOrder carried by the result, read only after the status check.
        return result.getT();
    }

    protected static <T extends Activity> T open(Class<T> type, Bundle extras) {
        // Copies the extras onto an explicit intent for the activity and hands it to the
        // Intent-taking open.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras));
    }

    /** As AppTest.await, letting the clock run a frame each round so that lists lay out their rows. */
    protected static void await(java.util.function.BooleanSupplier done) {
        // Polls for up to ten seconds of wall-clock time. Each round calls later(16) before
        // testing the condition, so even a condition that is already true costs one round; the 20
        // ms sleep gives background threads time to answer.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            later(16);
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // fail throws AssertionError, so a condition never met ends the test here.
        org.junit.Assert.fail("timed out");
    }

    /** Waits until the app has started another screen. */
    protected static void awaitStarted() {
        // peekNextStartedActivity leaves the intent queued, so a later read of the next started
        // activity still finds it.
        await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }
}
