/*
 * Opens the cart through its route and checks ticking, counting, settling and edit mode against
 * the backend cart. openCart waits until rows exist. tap runs the clock for 50 ms so the rows are
 * laid out before it clicks a view inside one. The tests read which goods came first before
 * working out the expected total, since the shown code does not fix the row order.
 */
package module.shoppingcart;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import module.common.data.request.CreateOrderReq;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.common.utils.ARouterHelper;
import module.goods.ShopAppTest;
import module.goods.settle.SettleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartTest extends ShopAppTest {

    static ShoppingCartActivity openCart() {
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/shoppingcart/CartActivity");
        ShoppingCartActivity a = next(ShoppingCartActivity.class);
        RecyclerView rv = a.findViewById(R.id.contentRV);
        await(() -> rv.getAdapter().getItemCount() > 0);
        later(50);
        return a;
    }

    static void tap(ShoppingCartActivity a, int row, int id) {
        later(50);
        RecyclerView rv = a.findViewById(R.id.contentRV);
        // findViewByPosition returns null for a row that is not laid out, which the 50 ms before
        // it guards against.
        rv.getLayoutManager().findViewByPosition(row).findViewById(id).performClick();
        idle();
    }

    @Test
    public void tickedGoodsAreCountedAndSettled() {
        login();
        addToCart("3003", "", 1);
        addToCart("3010", "", 1); // of the same store: a row each
        ShoppingCartActivity a = openCart();
        assertEquals(2, a.getCartAdapter().getData().size());
        atOnce(() -> tap(a, 0, R.id.goodsSelectIV)); // the total is computed in the background
        String first = a.getCartAdapter().getItem(0).getShoppingCart().getCartList().get(0).getGoodsId();
        // Goods 3010 costs ¥159.00 and goods 3003 ¥89.00, so ticking row 0 shows the price of
        // whichever goods it holds.
        assertEquals("3010".equals(first) ? "￥159.00" : "￥89.00", text(a, R.id.totalPriceTV));
        tap(a, 0, R.id.addTV);
        // The + raises the count to 2, which doubles the total: ¥318.00 or ¥178.00.
        await(() -> ("3010".equals(first) ? "￥318.00" : "￥178.00").equals(text(a, R.id.totalPriceTV)));
        // anyMatch avoids relying on the order in which the backend lists the cart rows.
        await(() -> ShoppingCartRepository.getInstance().getAllData(CN).getT().stream()
                .anyMatch(s -> s.getCartList().get(0).getBuyCount() == 2));
        a.findViewById(R.id.createOrderTV).performClick();
        awaitStarted();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CreateOrderReq req = intent.getParcelableExtra("entity");
        assertEquals(1, req.getStoreCartList().size()); // only the ticked row
        CreateOrderReq.Cart cart = req.getStoreCartList().get(0).getCartList().get(0);
        // The settle request carries the raised count of 2.
        assertEquals(2, cart.getBuyCount());
        assertEquals(req.getStoreCartList().get(0).getStoreId(), cart.getStoreId());
        assertEquals(Integer.valueOf(1), cart.getState());
        next(SettleActivity.class);
    }

    @Test
    public void editModeDeletesOrMovesTheTickedGoods() {
        login();
        addToCart("3003", "", 1);
        addToCart("3006", "300601", 1);
        ShoppingCartActivity a = openCart();
        atOnce(() -> a.findViewById(R.id.modifyTV).performClick()); // edit mode clears the ticks in the background
        // Ticking the store row ticks the goods under it.
        tap(a, 0, R.id.shopSelectIV);
        String moved = a.getCartAdapter().getItem(0).getShoppingCart().getCartList().get(0).getGoodsId();
        a.findViewById(R.id.addCollectTV).performClick();
        // Moving the ticked goods drops their row, so one row is left, holding the other goods.
        await(() -> a.getCartAdapter().getData().size() == 1);
        assertTrue(!moved.equals(a.getCartAdapter().getItem(0).getShoppingCart().getCartList().get(0).getGoodsId()));
        // After the move the cart leaves edit mode, and the button shows cart_modify again.
        assertEquals(a.getString(R.string.cart_modify), text(a, R.id.modifyTV));
    }

    @Test
    public void settlingWithNothingTickedAsksForGoods() {
        login();
        addToCart("3003", "", 1);
        ShoppingCartActivity a = openCart();
        // Nothing is ticked when the cart opens, so settling only shows cart_select_buy_goods.
        a.findViewById(R.id.createOrderTV).performClick();
        await(() -> a.getString(R.string.cart_select_buy_goods).equals(ShadowToast.getTextOfLatestToast()));
    }
}
