/*
 * Opens GoodsDetailActivity with extras from goods and checks several behaviours: its pages and
 * description, collect toggling, the share popup and the cart link. It also checks the single
 * price row and player of goods 3004, the picture counter, and that an unknown id closes the
 * screen. Most checks wait on getMGoods or on adapter contents, because the detail loads
 * asynchronously after it opens.
 */
package module.goods.detail;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import module.goods.R;
import module.goods.ShopAppTest;
import module.shoppingcart.ShoppingCartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailTest extends ShopAppTest {

    /**
     * Builds the extras every test here opens the detail with: the goods id, and an actId extra
     * that is always present.
     */
    public static Bundle goods(String id) {
        Bundle b = new Bundle();
        b.putString("goodsId", id);
        b.putString("actId", "");
        return b;
    }

    @Test
    public void detailShowsItsTabsCollectsSharesAndOpensTheCart() {
        login();
        GoodsDetailActivity a = open(GoodsDetailActivity.class, goods("3003"));
        // getMGoods stays null until the detail has loaded, so it gates the reads below.
        await(() -> a.getMGoods() != null);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.contentVP)).getAdapter().getCount());
        assertEquals("Kids hoodie", text(a, R.id.goodsNameTV));
        assertTrue(((RecyclerView) a.findViewById(R.id.contentRV)).getAdapter().getItemCount() > 1);
        WebView web = a.findViewById(R.id.webView);
        // The HTML handed to the web view must contain the goods name.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Kids hoodie"));

        a.findViewById(R.id.collectIV).performClick();
        // Two taps toggle collection. The first must toast success and the second the cancel
        // message; waiting on each toast keeps the second tap from running before the first
        // answer.
        await(() -> a.getString(R.string.goods_collect_goods_success).equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.collectIV).performClick();
        await(() -> a.getString(R.string.goods_yet_cancel_collect).equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.shareIV).performClick();
        idle();
        assertNotNull(view(a, R.id.copyLinkTV));

        a.findViewById(R.id.shoppingcartIV).performClick();
        next(ShoppingCartActivity.class);
    }

    @Test
    public void goodsWithAVideoAndNoPriceTiersShowsItsSalePriceAndIsLeftWithoutACrash() {
        // Built with a controller rather than open, so the test can drive pause, stop and destroy
        // itself.
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtras(goods("3004"))).setup();
        RecyclerView prices = c.get().findViewById(R.id.priceRV);
        // With no price tiers, the price list holds exactly one row.
        await(() -> prices.getAdapter() != null && prices.getAdapter().getItemCount() == 1);
        assertEquals(c.get().getString(R.string.money_tag) + "1999.0", ((android.widget.TextView) row(prices, 0).findViewById(R.id.priceTV)).getText().toString());
        assertNotNull(c.get().findViewById(R.id.playerView));
        c.pause().stop().destroy(); // the video page's player is released as the screen goes
    }

    @Test
    public void thePictureCounterOfGoodsWithoutAVideoFollowsTheSwipedPicture() {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, goods("3003"));
        RecyclerView rows = a.findViewById(R.id.contentRV);
        await(() -> a.getMGoods() != null && rows.getAdapter().getItemCount() > 1);
        ViewPager pictures = row(rows, 0).findViewById(R.id.headerVP);
        pictures.setCurrentItem(1, false);
        // Moving to index 1 of two pictures makes the counter read 2/2, i.e. index plus one over
        // the total.
        assertEquals("2/2", ((android.widget.TextView) row(rows, 0).findViewById(R.id.pictureTotalTV)).getText().toString());
    }

    @Test
    public void anUnknownGoodsClosesTheDetail() {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, goods("999"));
        // Passes only once the activity finishes itself for id 999.
        await(a::isFinishing);
    }
}
