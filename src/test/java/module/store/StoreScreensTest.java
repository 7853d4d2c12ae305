/*
 * Three store screens are tested. In the category screen, an "all" tab comes first, then the
 * store's own categories. A child category opens the store's goods search with its category id.
 * The search lists the store's goods: a keyword narrows them, and an empty query only toasts a
 * hint. The store detail screen shows a title, one pager page per store_tabs_detail entry, and a
 * home page with goods and a banner. Collecting the store there disables the collect icon.
 * awaitRefresh advances time on each poll for lists behind a refresh header.
 */
package module.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import module.common.data.entiry.Goods;
import module.common.utils.ARouterHelper;
import module.store.category.GoodsCategoriesActivity;
import module.store.detail.StoreDetailActivity;
import module.store.detail.index.IndexFragment;
import module.store.search.StoreGoodsSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store categories, the store's goods search and the store detail screen. */
public class StoreScreensTest extends StoreAppTest {

    @Test
    public void categoriesListTheStoresCategoriesAndAChildOpensTheStoresGoodsSearch() {
        // The screen takes the store id and nickname from these extras.
        Bundle b = new Bundle();
        b.putString("storeId", "2002");
        b.putString("nickname", "Harbor Electronics");
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/store/GoodsCategoriesActivity", b);
        GoodsCategoriesActivity a = next(GoodsCategoriesActivity.class);
        RecyclerView tabs = a.findViewById(R.id.tabRV);
        await(() -> rows(tabs) == 3); // "all" plus Clothing and Electronics, the store's own
        // The "all" entry comes from resources, not from the backend.
        assertEquals(a.getString(R.string.store_all_category), a.getCategoryAdapter().getItem(0).getCateName());

        // Tapping tab row 1 moves the pager to page 1, so tab and page positions match.
        tapRow(tabs, 1);
        ViewPager pages = a.findViewById(R.id.contentVP);
        assertEquals(1, pages.getCurrentItem());
        // The Clothing page is found by its category id "10", since fragments need not be in page
        // order.
        module.store.category.index.IndexFragment clothing = (module.store.category.index.IndexFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof module.store.category.index.IndexFragment && "10".equals(((module.store.category.index.IndexFragment) f).getGoodsCategory().getId()))
                .findFirst().get();
        RecyclerView children = clothing.requireView().findViewById(R.id.categoryRV);
        await(() -> rows(children) == 1); // only Kids has goods of this store
        tapRow(children, 0);
        // The child's tap starts the search with the child category id 13 and the same store id.
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreGoodsSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("13", search.getStringExtra("cateId"));
        assertEquals("2002", search.getStringExtra("storeId"));
    }

    @Test
    public void searchListsTheStoresGoodsAndAKeywordNarrowsThem() {
        // Empty strings are passed for the last two arguments, so the list starts unfiltered.
        ARouterHelper.toStoreGoodsSearch(RuntimeEnvironment.getApplication(), "2002", "", "");
        StoreGoodsSearchActivity a = next(StoreGoodsSearchActivity.class);
        // Store 2002 has four goods in the seeded data.
        awaitRefresh(() -> a.getGoodsAdapter().getData().size() == 4);

        EditText input = a.findViewById(com.module.common.R.id.searchET);
        input.setText("speaker");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRefresh(() -> a.getGoodsAdapter().getData().size() == 1);
        assertEquals("Bluetooth speaker", a.getGoodsAdapter().getItem(0).getGoodsTitle());
    }

    @Test
    public void anEmptyQueryShowsTheHintAndKeepsTheList() {
        ARouterHelper.toStoreGoodsSearch(RuntimeEnvironment.getApplication(), "2001", "", "");
        StoreGoodsSearchActivity a = next(StoreGoodsSearchActivity.class);
        awaitRefresh(() -> a.getGoodsAdapter().getData().size() == 3);
        ((EditText) a.findViewById(com.module.common.R.id.searchET)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(a.getString(R.string.store_input_search_goods), toast());
        assertEquals(3, a.getGoodsAdapter().getData().size());
    }

    @Test
    public void detailShowsTheStoreItsBannerAndGoodsTabsAndCollectsIt() {
        login();
        ARouterHelper.toShopDetail(RuntimeEnvironment.getApplication(), "2001");
        StoreDetailActivity a = next(StoreDetailActivity.class);
        TextView title = a.findViewById(com.module.common.R.id.titleTV);
        await(() -> "Velvinex Flagship".contentEquals(title.getText()));
        List<IndexFragment> pages = pages(a);
        // There is one pager page per entry of store_tabs_detail.
        assertEquals(a.getResources().getStringArray(R.array.store_tabs_detail).length, ((ViewPager) a.findViewById(R.id.contentVP)).getAdapter().getCount());
        // The home page is picked by getPosition, not by its place in the fragment list.
        IndexFragment home = pages.stream().filter(p -> p.getPosition() == 0).findFirst().get();
        await(() -> home.getGoodsAdapter().getData().size() == 3 && home.getBannerV() != null);
        // The goods adapter carries exactly one header view.
        assertEquals(1, home.getGoodsAdapter().getHeaderLayoutCount());

        a.findViewById(R.id.collectIV).performClick();
        await(() -> a.getString(R.string.store_collect_success).equals(toast()));
        // After a successful collect the icon stops taking clicks, so it cannot be sent twice.
        assertFalse(a.findViewById(R.id.collectIV).isClickable());
        java.util.Map<String, Object> merchant = new java.util.HashMap<>();
        // 2101 is the merchant id of store 2001.
        merchant.put("id", "2101");
        assertEquals(1, module.common.data.respository.shop.ShopRepository.getInstance().getMerchantInfo(merchant, 1).getT().getIsLike()); // the user's follow is kept, not turned over
    }

    private static List<IndexFragment> pages(StoreDetailActivity a) {
        // The test waits until the manager holds more than one fragment. The raw cast hands back
        // the whole list, and callers choose a page by getPosition.
        await(() -> a.getSupportFragmentManager().getFragments().size() > 1);
        return (List) a.getSupportFragmentManager().getFragments();
    }

    /** Lets the refresh header's animation run while waiting for the backend. */
    static void awaitRefresh(java.util.function.BooleanSupplier done) {
        // Every poll runs later(300) before checking, so the refresh animation can advance while
        // the backend answers.
        await(() -> {
            later(300);
            return done.getAsBoolean();
        });
    }
}
