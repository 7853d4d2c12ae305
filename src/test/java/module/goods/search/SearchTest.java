/*
 * Covers the search home (hot words, history and the empty-keyword prompt) and the search result
 * screen (sorting, column switch, SKU filter, keyword match and brand narrowing). result opens the
 * result screen directly with a keyword and an empty category list. results reads the goods
 * straight from the content list's adapter, so sort and filter checks look at adapter data rather
 * than drawn rows. Launched screens are read through started, which consumes them in launch order.
 */
package module.goods.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.common.data.entiry.Goods;
import module.goods.GoodsTestBase;
import module.goods.R;
import module.goods.search.brank.BrandListActivity;
import module.goods.search.filtrate.FiltrateView;
import module.goods.search.home.SearchHomeActivity;
import module.goods.search.result.ResultAdapter;
import module.goods.search.result.SearchResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends GoodsTestBase {

    private static int count(Activity a, int listId) {
        // Throws NullPointerException if the list has no adapter yet, so callers poll it inside
        // await only once the screen is open.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static List<Goods> results(SearchResultActivity a) {
        // The adapter is cast unchecked to one holding Goods; the tests read through it both
        // before and after the column switch.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<Goods, ?>) ((RecyclerView) a.findViewById(R.id.contentRV)).getAdapter()).getData();
    }

    private static SearchResultActivity result(String keyword) {
        // cateIds is set to an empty list rather than left out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", keyword).putStringArrayListExtra("cateIds", new ArrayList<>());
        return open(SearchResultActivity.class, intent);
    }

    @Test
    public void searchHomeShowsHotWordsKeepsTheUsersHistoryAndOpensResults() {
        login();
        SearchHomeActivity home = open(SearchHomeActivity.class);
        // Hot words come from a string-array resource, so the expected row count is that array's
        // length.
        await(() -> count(home, R.id.hotRV) == home.getResources().getStringArray(R.array.goods_arr_goods_hot_search).length);

        ((EditText) home.findViewById(R.id.searchET)).setText("tea");
        home.findViewById(R.id.searchTV).performClick();
        Intent intent = started("module.goods.search.result.SearchResultActivity");
        // The first search must start the result screen with the typed keyword and leave one
        // history row.
        assertEquals("tea", intent.getStringExtra("keyword"));
        await(() -> count(home, R.id.historyRV) == 1);
        // Clearing must empty the history list.
        home.findViewById(R.id.clearTV).performClick();
        await(() -> count(home, R.id.historyRV) == 0);

        home.findViewById(R.id.searchTV).performClick(); // "tea" again; a tap on its history row searches it once more
        started("module.goods.search.result.SearchResultActivity");
        await(() -> count(home, R.id.historyRV) == 1);
        tapRow(home.findViewById(R.id.historyRV), 0);
        // Tapping the history row starts the result screen again with the stored keyword.
        assertEquals("tea", started("module.goods.search.result.SearchResultActivity").getStringExtra("keyword"));
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchHomeActivity home = open(SearchHomeActivity.class);
        home.findViewById(R.id.searchTV).performClick();
        idle();
        // With nothing typed, the tap must show the input prompt as a toast and start no screen;
        // getNextStartedActivity returns null when nothing was started.
        assertEquals(home.getString(R.string.goods_input_keyword), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resultsSortBySalesAndPriceSwitchColumnsAndFilterBySkuValues() {
        SearchResultActivity activity = result("");
        await(() -> results(activity).size() == 10);
        atOnce(() -> activity.findViewById(R.id.priceTV).performClick());
        // The first price tap must leave row 0 priced at least as high as row 9, and the second
        // tap reverses it to strictly lower. Prices are parsed as whole ints.
        await(() -> Integer.parseInt(results(activity).get(0).getSalePrice()) >= Integer.parseInt(results(activity).get(9).getSalePrice()));
        atOnce(() -> activity.findViewById(R.id.priceTV).performClick());
        await(() -> Integer.parseInt(results(activity).get(0).getSalePrice()) < Integer.parseInt(results(activity).get(9).getSalePrice()));
        atOnce(() -> activity.findViewById(R.id.salesTV).performClick());
        // Sorting by sales puts row 0 at or above row 9.
        await(() -> Long.parseLong(results(activity).get(0).getSales()) >= Long.parseLong(results(activity).get(9).getSales()));

        activity.findViewById(R.id.switchTV).performClick();
        // Switching columns installs a ResultAdapter while keeping all ten results.
        assertTrue(((RecyclerView) activity.findViewById(R.id.contentRV)).getAdapter() instanceof ResultAdapter);
        assertEquals(10, results(activity).size());

        FiltrateView filter = activity.findViewById(R.id.filtrateV);
        activity.findViewById(R.id.filtrateTV).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        RecyclerView attributes = filter.findViewById(R.id.filtrateRV);
        await(() -> attributes.getAdapter().getItemCount() > 0);
        // Tapping attribute row 0 opens its value list, and its first value is then ticked.
        tapRow(attributes, 0);
        RecyclerView values = attributes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.valueRV);
        tapRow(values, 0);
        filter.findViewById(R.id.confirmTV).performClick();
        // Confirming must hide the filter and cut the results below ten, while the next check
        // requires at least one left.
        await(() -> filter.getVisibility() == View.GONE && results(activity).size() < 10);
        assertTrue(results(activity).size() > 0);
    }

    @Test
    public void aKeywordFindsMatchingGoodsAndTickedBrandsNarrowThem() {
        SearchResultActivity tea = result("tea");
        await(() -> results(tea).size() == 2);
        // The keyword is matched case-insensitively against each title.
        for (Goods g : results(tea)) assertTrue(g.getGoodsTitle().toLowerCase().contains("tea"));

        SearchResultActivity activity = result("");
        await(() -> results(activity).size() == 10);
        activity.findViewById(R.id.filtrateTV).performClick();
        activity.findViewById(R.id.brandTV).performClick();
        idle();
        Intent request = started("module.goods.search.brank.BrandListActivity");
        // The brand list is started for a result, so the test builds it from the captured intent
        // itself to act on it.
        BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, request).setup().get();
        await(() -> count(brands, R.id.contentRV) == 3);
        tapRow(brands.findViewById(R.id.contentRV), 0);
        brands.findViewById(R.id.confirmTV).performClick();
        await(brands::isFinishing);
        Intent data = shadowOf(brands).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(brands).getResultCode());
        // The brand screen must finish with RESULT_OK and exactly the one ticked brand id.
        assertEquals(1, data.getStringArrayListExtra("brandIds").size());

        // Delivers the brand result back to the result screen under the original request intent,
        // as on return from the brand list.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        await(() -> results(activity).size() == 3);
        // Every narrowed result must be one of these three goods ids.
        for (Goods g : results(activity)) assertTrue(Arrays.asList("3001", "3002", "3009").contains(g.getGoodsId()));
    }
}
