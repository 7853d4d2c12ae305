/*
 * Robolectric tests of the SKU selection popup. The first two tests reach it from the goods detail
 * screen's add-to-cart button and then read the chosen sku back from the shopping cart. The other
 * two build a Goods by hand with attr and sku, and show a SKuSelectView through XPopup on a bare
 * Activity. Those two check which values are enabled and when getSelectedSku resolves. Every test
 * finds the popup with popup and taps value tags through value, which addresses a tag by attribute
 * row and by value position.
 */
package module.sku;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsDetailSku;
import module.common.data.entiry.GoodsSkuAttribute;
import module.common.data.entiry.GoodsSkuAttributeValue;
import module.common.data.respository.shoppingcart.ShoppingCartRepository;
import module.goods.ShopAppTest;
import module.goods.detail.GoodsDetailActivity;
import module.goods.detail.GoodsDetailTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SkuSelectTest extends ShopAppTest {

    /** The open sku popup. */
    static SKuSelectView popup(Activity a) {
        // Walks up the parents from the skuRV list until it reaches the enclosing SKuSelectView.
        // The loop has no other exit, so a popup must already be showing.
        View v = view(a, R.id.skuRV);
        while (!(v instanceof SKuSelectView)) v = (View) v.getParent();
        return (SKuSelectView) v;
    }

    /**
     * The row is the attribute's position in skuRV (0 is the first attribute, Colour in these
     * tests), and the index is the value's position in that row's tags. later(50) runs before the
     * lookup because findViewByPosition returns null for a row that has not been laid out.
     */
    static View value(Activity a, int row, int index) {
        later(50);
        RecyclerView rv = popup(a).findViewById(R.id.skuRV);
        TagFlowLayout tags = rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.valuesTFL);
        return tags.getChildAt(index);
    }

    /** The signed-in user opens the goods' detail and taps Add to cart: the SKU popup shows. */
    private static GoodsDetailActivity skuPopupOf(String goodsId) {
        // The add-to-cart tap waits until getMGoods is set, so the popup is built from goods that
        // have already loaded.
        login();
        GoodsDetailActivity a = open(GoodsDetailActivity.class, GoodsDetailTest.goods(goodsId));
        await(() -> a.getMGoods() != null);
        a.findViewById(module.goods.R.id.addShoppingCartTV).performClick();
        idle();
        return a;
    }

    @Test
    public void pickedSpecsAndCountGoToTheCart() {
        GoodsDetailActivity a = skuPopupOf("3001");
        // The count is raised to 1 first. That way the toast checked next is about the unpicked
        // Size, not the count.
        popup(a).findViewById(R.id.addTV).performClick();
        popup(a).findViewById(R.id.confirmTV).performClick();
        assertEquals("Please select Size", ShadowToast.getTextOfLatestToast());
        value(a, 1, 1).performClick(); // Red is picked already; size L
        idle();
        // Index 1 of the seeded sku list is expected to be the Red and L sku, 300102. Its sale
        // price is what the popup must show.
        GoodsDetailSku l = a.getMGoods().getGoodsSkuList().get(1);
        assertEquals("300102", l.getId());
        assertEquals(a.getString(R.string.money_tag) + module.common.utils.MoneyUtils.Companion.convertShowPrice(l.getSalePrice().toString()), ((android.widget.TextView) popup(a).findViewById(R.id.priceTV)).getText().toString());
        popup(a).findViewById(R.id.addTV).performClick();
        // addTV was tapped once before the size was picked and once after, giving 2. So the count
        // survives a change of pick.
        assertEquals("2", ((EditText) popup(a).findViewById(R.id.numberET)).getText().toString());
        popup(a).findViewById(R.id.confirmTV).performClick();
        // Adding to the cart finishes asynchronously, so the test waits for the success toast
        // before reading the cart.
        await(() -> "added to the shopping cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300102", ShoppingCartRepository.getInstance().getAllData(CN).getT().get(0).getCartList().get(0).getGoodsSkuId());
    }

    @Test
    public void withOneAttributeTheValueShownPickedIsTheChosenSku() {
        GoodsDetailActivity a = skuPopupOf("3002");
        // No value is tapped here. Confirming right after raising the count still adds 300201,
        // because the only value is picked from the start.
        popup(a).findViewById(R.id.addTV).performClick();
        popup(a).findViewById(R.id.confirmTV).performClick();
        await(() -> "added to the shopping cart".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300201", ShoppingCartRepository.getInstance().getAllData(CN).getT().get(0).getCartList().get(0).getGoodsSkuId());
    }

    @Test
    public void onlyOfferedCombinationsCanBePickedAndACountIsNeeded() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Goods goods = new Goods();
        goods.setSalePrice("1000");
        goods.setAttrList(Arrays.asList(attr("Colour", "c1", "c2"), attr("Size", "s1", "s2")));
        // Three of the four pairs are offered: k1 is c1+s1, k2 is c1+s2 and k3 is c2+s1. Nothing
        // pairs c2 with s2.
        goods.setGoodsSkuList(new ArrayList<>(Arrays.asList(sku("k1", "c1", "s1"), sku("k2", "c1", "s2"), sku("k3", "c2", "s1"))));
        SKuSelectView popup = new SKuSelectView(a, goods);
        new XPopup.Builder(a).asCustom(popup).show();
        idle();
        // Before any tap s2 is enabled, since k2 offers it with c1.
        assertTrue(goods.getAttrList().get(1).getItems().get(1).getEnable());
        value(a, 0, 1).performClick(); // c2 has no s2
        idle();
        // Once c2 is picked, s2 is disabled because no sku has both c2 and s2.
        assertFalse(goods.getAttrList().get(1).getItems().get(1).getEnable());
        // Tapping the disabled s2 resolves nothing.
        value(a, 1, 1).performClick();
        idle();
        assertNull(popup.getSelectedSku());

        value(a, 1, 0).performClick();
        idle();
        assertEquals("k3", popup.getSelectedSku().getId());
        // A resolved sku alone is not enough: the count was never raised, so confirming toasts
        // goods_buy_count.
        popup(a).findViewById(R.id.confirmTV).performClick(); // count still 0
        assertEquals(a.getString(R.string.goods_buy_count), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingAnEarlierPickAfterTheSkuIsResolvedDropsThatSku() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Goods goods = new Goods();
        goods.setSalePrice("1000");
        goods.setAttrList(Arrays.asList(attr("Colour", "c1", "c2"), attr("Size", "s1", "s2")));
        // Only s1 is offered, with c1 as k1 and with c2 as k3.
        goods.setGoodsSkuList(new ArrayList<>(Arrays.asList(sku("k1", "c1", "s1"), sku("k3", "c2", "s1"))));
        SKuSelectView popup = new SKuSelectView(a, goods);
        new XPopup.Builder(a).asCustom(popup).show();
        idle();
        // Only Size s1 is tapped, yet k1 results, so Colour c1 counts as picked from the start.
        value(a, 1, 0).performClick();
        idle();
        assertEquals("k1", popup.getSelectedSku().getId());
        value(a, 0, 1).performClick(); // c2: k1 no longer matches
        idle();
        // The result is null rather than k3, even though k3 pairs c2 with s1. After the colour
        // changes, the earlier size pick no longer yields a sku.
        assertNull(popup.getSelectedSku());
    }

    /**
     * Each value gets the given string as both its item id and its name. The order of the ids is
     * the order of the tags that value indexes.
     */
    static GoodsSkuAttribute attr(String name, String... ids) {
        GoodsSkuAttribute attr = new GoodsSkuAttribute();
        attr.setSkuAttrName(name);
        attr.setItems(new ArrayList<>());
        for (String id : ids) {
            GoodsSkuAttributeValue v = new GoodsSkuAttributeValue();
            v.setSkuAttrItemId(id);
            v.setSkuAttrItemName(id);
            attr.getItems().add(v);
        }
        return attr;
    }

    /**
     * The items are value ids, one per attribute in attribute order. Every sku built here has
     * stock 5 and sale price 1000.
     */
    static GoodsDetailSku sku(String id, String... items) {
        GoodsDetailSku sku = new GoodsDetailSku();
        sku.setId(id);
        sku.setStock(5);
        sku.setSalePrice(1000);
        sku.setSkuAttrItemIds(Arrays.asList(items));
        return sku;
    }
}
