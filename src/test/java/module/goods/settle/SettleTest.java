/*
 * Drives the settle screens from a prepared CreateOrderReq. It covers submitting to the default
 * address, ignoring a second submit tap, opening the address picker when the account has no
 * address, and a group buy going from the goods detail through the SKU popup to
 * SpellGroupSettleActivity. Orders are verified by reading OrderRepository directly with the same
 * CN the screens use, so an order count of 2 means one newly placed order beside the seeded one.
 */
package module.goods.settle;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import module.address.list.AddressesActivity;
import module.goods.detail.GoodsDetailActivity;
import module.goods.settle.spellgroup.SpellGroupSettleActivity;
import module.sku.SKuSelectView;
import module.common.data.request.CreateOrderReq;
import module.common.data.respository.order.OrderRepository;
import module.common.data.request.QueryObjReq;
import module.goods.R;
import module.goods.ShopAppTest;
import module.order.list.OrderListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettleTest extends ShopAppTest {

    /**
     * Packs one cart line of one store into the parcelable "entity" extra. The price is an int in
     * hundredths: 8900 with count 2 is shown as ￥178.00.
     */
    static Bundle order(String goodsId, String skuId, int count, int price) {
        CreateOrderReq.Cart cart = new CreateOrderReq.Cart();
        cart.setGoodsId(goodsId);
        cart.setGoodsSkuId(skuId);
        cart.setBuyCount(count);
        cart.setSalePrice(price);
        cart.setGoodsTitle("goods " + goodsId);
        CreateOrderReq.StoreCart store = new CreateOrderReq.StoreCart();
        store.setStoreName("store");
        List<CreateOrderReq.Cart> carts = new ArrayList<>();
        carts.add(cart);
        store.setCartList(carts);
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderType("1");
        List<CreateOrderReq.StoreCart> stores = new ArrayList<>();
        stores.add(store);
        req.setStoreCartList(stores);
        Bundle b = new Bundle();
        b.putParcelable("entity", req);
        return b;
    }

    @Test
    public void submitPlacesTheOrderToTheDefaultAddressAndOpensTheOrders() {
        login();
        SettleActivity a = open(SettleActivity.class, order("3003", "", 2, 8900));
        // Waits for the consignee view, which means an address has loaded, and for the total 2 ×
        // 8900 = 17800 shown as ￥178.00.
        await(() -> a.findViewById(R.id.consigneeTV) != null && "￥178.00".equals(text(a, R.id.totalPriceTV)));
        a.findViewById(R.id.submitOrderTV).performClick();
        awaitStarted();
        next(OrderListActivity.class);
        // Submitting starts the order list and finishes the settle screen.
        assertTrue(a.isFinishing());
        QueryObjReq q = new QueryObjReq();
        assertEquals(2, OrderRepository.getInstance().getOrderList(q, CN).getT().size()); // this and the seeded one
    }

    @Test
    public void aSecondTapOnSubmitPlacesNoSecondOrder() throws Exception {
        login();
        SettleActivity a = open(SettleActivity.class, order("3003", "", 2, 8900));
        await(() -> a.findViewById(R.id.consigneeTV) != null && "￥178.00".equals(text(a, R.id.totalPriceTV)));
        a.findViewById(R.id.submitOrderTV).performClick();
        // Two taps in a row, before the first answer can arrive.
        a.findViewById(R.id.submitOrderTV).performClick();
        awaitStarted();
        // About a second of idle rounds lets any second submission complete before the orders are
        // counted.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(2, OrderRepository.getInstance().getOrderList(new QueryObjReq(), CN).getT().size()); // this and the seeded one
    }

    @Test
    public void withoutAnAddressTheHeaderOpensTheAddressPicker() {
        login();
        module.common.data.respository.address.AddressRepository repo = module.common.data.respository.address.AddressRepository.getInstance();
        // Deletes every address of the account, so settle opens without a consignee.
        for (module.common.data.entiry.Address ad : repo.getAddresses(CN).getT()) repo.delete(ad.getId(), CN);
        SettleActivity a = open(SettleActivity.class, order("3003", "", 1, 8900));
        await(() -> a.findViewById(R.id.addressCL) != null);
        a.findViewById(R.id.addressCL).performClick();
        AddressesActivity picker = next(AddressesActivity.class);
        // The picker must be opened in select mode, flagged by the "select" extra.
        assertTrue(picker.getIntent().getBooleanExtra("select", false));
    }

    @Test
    public void aGroupBuyGoesThroughTheSkuPopupToTheGroupSettleAndIsOrdered() {
        login();
        Bundle b = new Bundle();
        b.putString("goodsId", "3002");
        b.putString("actId", "802");
        b.putInt("category", 3);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, b);
        await(() -> detail.getMGoods() != null);
        later(100);
        detail.findViewById(R.id.groupBookingTV).performClick();
        await(() -> view(detail, module.sku.R.id.skuRV) != null);
        View v = view(detail, module.sku.R.id.skuRV);
        while (!(v instanceof SKuSelectView)) v = (View) v.getParent();
        SKuSelectView popup = (SKuSelectView) v;
        later(50);
        ((android.view.ViewGroup) ((androidx.recyclerview.widget.RecyclerView) v.findViewById(module.sku.R.id.skuRV)).getLayoutManager()
                .findViewByPosition(0).findViewById(module.sku.R.id.valuesTFL)).getChildAt(1).performClick();
        popup.findViewById(module.sku.R.id.addTV).performClick();
        // Confirming the popup must start SpellGroupSettleActivity.
        popup.findViewById(module.sku.R.id.confirmTV).performClick();
        awaitStarted();
        SpellGroupSettleActivity a = next(SpellGroupSettleActivity.class);
        await(() -> a.findViewById(R.id.consigneeTV) != null);
        a.findViewById(R.id.submitOrderTV).performClick();
        awaitStarted();
        next(OrderListActivity.class);
        // Element 0 of the order list is read as the group order just placed, and its first line
        // must be the dress with the chosen SKU.
        module.common.data.entiry.OrderGoods line = OrderRepository.getInstance().getOrderList(new QueryObjReq(), CN).getT().get(0).getOrderGoodsList().get(0);
        assertEquals("Silk dress", line.getGoodsTitle());
        assertTrue(line.getGoodsSkuName().contains("Blue"));
    }
}
