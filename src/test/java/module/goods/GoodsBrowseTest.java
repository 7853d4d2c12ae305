/*
 * Checks the goods browsing screens: the category screen with its left tabs and right child lists,
 * the per-category group-buying list, the themed GoodsListActivity for several GoodsListType
 * values, and the seckill list. It also checks what happens when the backend is stopped. List
 * screens are opened with intents built by intent, which carries the list type under the "type"
 * extra. Tests then wait on adapter data and read launched screens through started, which consumes
 * the next started activity, so successive started calls must follow launch order.
 */
package module.goods;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.velvinex.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import module.common.data.entiry.Goods;
import module.common.type.GoodsListType;
import module.common.view.ActionBarView;
import module.goods.category.GoodsCategoriesActivity;
import module.goods.category.index.IndexFragment;
import module.goods.category.list.CategoryGoodsListActivity;
import module.goods.list.GoodsEntity;
import module.goods.list.GoodsListActivity;
import module.goods.seckill.list.GoodsSeckillListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GoodsBrowseTest extends GoodsTestBase {

    private static Intent intent(Class<?> type, int listType) {
        // The type extra is the int value of a GoodsListType, which picks the list's content.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", listType);
    }

    @Test
    public void categoriesShowTopCategoriesLeftAndTheirChildrenRightAndAChildOpensItsGoods() {
        GoodsCategoriesActivity activity = open(GoodsCategoriesActivity.class);
        await(() -> activity.getCategoryAdapter().getData().size() == 4); // "all" and three top categories
        // fragment returns null when no page matches, so pages are picked by category id rather
        // than pager position.
        IndexFragment all = fragment(activity.getSupportFragmentManager(), IndexFragment.class, f -> "0".equals(f.getGoodsCategory().getId()));
        await(() -> all.getAllAdapter().getData().size() == 3);

        tapRow(activity.findViewById(R.id.tabRV), 1);
        // Tapping tab row 1 must move the content pager to the same index and mark that category
        // selected, keeping the left list and pager in step.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.contentVP)).getCurrentItem());
        assertTrue(activity.getCategoryAdapter().getItem(1).isSelected());
        IndexFragment clothes = fragment(activity.getSupportFragmentManager(), IndexFragment.class, f -> "10".equals(f.getGoodsCategory().getId()));
        await(() -> clothes.getNavigationAdapter().getData().size() == 3);

        RecyclerView rows = clothes.requireView().findViewById(R.id.categoryRV);
        // The first tap unfolds navigation row 0 so its child label exists. The label is then
        // clicked directly on the view holder, and idle runs the launch it causes.
        tapRow(rows, 0);
        assertTrue(clothes.getNavigationAdapter().getItem(0).isUnfold());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.childTV).performClick();
        idle();
        Intent result = started("module.goods.search.result.SearchResultActivity");
        // The search is narrowed to the tapped child's category id alone.
        assertEquals(Arrays.asList("11"), result.getStringArrayListExtra("cateIds"));
    }

    @Test
    public void categoryGoodsListHasATabPerCategoryWithItsGroupBuyingGoods() {
        CategoryGoodsListActivity activity = open(CategoryGoodsListActivity.class, intent(CategoryGoodsListActivity.class, GoodsListType.GROUP_BUYING.getValue()));
        SlidingTabLayout stl = activity.findViewById(R.id.stl);
        await(() -> stl.getTabCount() == 3);
        // After the three tabs exist, later(1000) gives the pager time to create its page
        // fragments before one is looked up.
        later(1000);
        module.goods.category.list.index.IndexFragment clothes = fragment(activity.getSupportFragmentManager(),
                module.goods.category.list.index.IndexFragment.class, f -> "10".equals(f.getGoodsCategory().getId()));
        await(() -> clothes.getMAdapter().getData().size() == 1);
        assertEquals("3002", clothes.getMAdapter().getData().get(0).getGoodsId());
    }

    @Test
    public void themedListsShowTheirGoodsOrVideosRefreshAndEndPaging() {
        GoodsListActivity group = open(GoodsListActivity.class, intent(GoodsListActivity.class, GoodsListType.GROUP_BUYING.getValue()));
        await(() -> group.getMAdapter().getData().size() == 2);
        // The two rows may come in either order, so the row holding goods 3002 is located first.
        int dress = group.getMAdapter().getData().get(0).getGoods().getGoodsId().equals("3002") ? 0 : 1; // the group price, as the home's header shows
        // The price text is the money-tag resource followed by the price with one decimal, e.g.
        // 299.0.
        assertEquals(group.getString(R.string.money_tag) + "299.0", ((android.widget.TextView) row(group.findViewById(R.id.contentRV), dress).findViewById(R.id.priceTV)).getText().toString());
        assertEquals(group.getString(R.string.goods_group_buying), ((android.widget.TextView) group.findViewById(com.module.common.R.id.titleTV)).getText().toString());
        group.getMAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> group.getMAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        // tapItem adds the adapter's header count, so index 0 is the first goods row, not a
        // header.
        tapItem(group.findViewById(R.id.contentRV), group.getMAdapter(), 0);
        Intent detail = started("module.goods.detail.GoodsDetailActivity");
        assertEquals(group.getMAdapter().getData().get(0).getGoods().getGoodsId(), detail.getStringExtra("goodsId"));

        GoodsListActivity video = open(GoodsListActivity.class, intent(GoodsListActivity.class, GoodsListType.VIDEO.getValue()));
        await(() -> !video.getMAdapter().getData().isEmpty());
        assertEquals(GoodsEntity.Type.VIDEO.ordinal(), video.getMAdapter().getData().get(0).getItemType());

        GoodsListActivity hot = open(GoodsListActivity.class, intent(GoodsListActivity.class, GoodsListType.HOT_SALE.getValue()));
        await(() -> hot.getMAdapter().getData().size() == 10);
        long last = Long.MAX_VALUE;
        for (int i = 0; i < 10; i++) {
            // Hot-sale goods must come in non-increasing sales order. last starts at
            // Long.MAX_VALUE so row 0 always passes: sales 50, 50, 30 pass, while 30 then 40
            // fails.
            long sales = Long.parseLong(hot.getMAdapter().getData().get(i).getGoods().getSales());
            assertTrue(sales <= last);
            last = sales;
        }
    }

    @Test
    public void aFailedLoadLeavesTheListEmptyInsteadOfCrashing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The backend is stopped before the screen opens, so its load fails.
            Backend.stop();
            GoodsListActivity hot = open(GoodsListActivity.class, intent(GoodsListActivity.class, GoodsListType.HOT_SALE.getValue()));
            // Forty rounds of idle plus a 50 ms sleep give the failed request about two seconds to
            // come back on the main looper.
            for (int i = 0; i < 40; i++) {
                idle();
                Thread.sleep(50);
            }
            assertEquals(new ArrayList<>(), crashes);
            assertTrue(hot.getMAdapter().getData().isEmpty());
            // After the failure, the screen must stay open with an empty list.
            assertFalse(hot.isFinishing());
        } finally {
            // reset runs in finally so the error handler set above is removed even when an
            // assertion fails, and does not leak into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void seckillListShowsRunningSeckillGoodsWithTheirDiscount() {
        GoodsSeckillListActivity activity = open(GoodsSeckillListActivity.class);
        later(1000);
        await(() -> !activity.getMAdapter().getData().isEmpty());
        // Each discount label must be a minus sign, digits and a percent sign, such as -20%.
        for (Goods g : activity.getMAdapter().getData()) assertTrue(g.getDiscountRatio().matches("-\\d+%"));
        tapItem(activity.findViewById(R.id.contentRV), activity.getMAdapter(), 0);
        // The detail learns it is showing a seckill goods from the int "category" extra; 0 is
        // returned when that extra is absent.
        assertEquals(module.common.type.GoodsType.SECKILL.getValue(), started("module.goods.detail.GoodsDetailActivity").getIntExtra("category", 0));
    }

    @Test
    public void theThemedListOfTheSeckillTypeShowsRunningSeckillGoods() {
        GoodsListActivity list = open(GoodsListActivity.class, intent(GoodsListActivity.class, GoodsListType.SECKILL.getValue()));
        await(() -> !list.getMAdapter().getData().isEmpty());
        tapItem(list.findViewById(R.id.contentRV), list.getMAdapter(), 0);
        assertEquals(module.common.type.GoodsType.SECKILL.getValue(), started("module.goods.detail.GoodsDetailActivity").getIntExtra("category", 0));
    }
}
