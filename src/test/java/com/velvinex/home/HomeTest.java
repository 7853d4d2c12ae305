/*
 * Drives the home tab of the main screen: the category tabs, the index page with its sections,
 * pull-to-refresh, paging, and taps that open goods and search, then another category's page.
 * Fragments are picked out of the main and home fragment managers by class and category id, and
 * each backend-filled part is awaited before it is checked.
 */
package com.velvinex.home;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvinex.R;
import com.velvinex.home.index.IndexFragment;
import com.velvinex.main.MainActivity;

import org.junit.Test;

import module.common.data.entiry.Goods;
import module.common.utils.SPHelper;
import module.goods.GoodsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends GoodsTestBase {

    @Test
    public void homeTabShowsCategoryTabsAndIndexSectionsRefreshesLoadsMoreAndOpensGoodsAndSearch() {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class, f -> true);
        SlidingTabLayout stl = home.requireView().findViewById(R.id.stl);
        await(() -> stl.getTabCount() == 4); // "all" and the backend's three top categories
        assertEquals(main.getString(R.string.all), stl.getTitleView(0).getText().toString());

        IndexFragment index = fragment(home.getChildFragmentManager(), IndexFragment.class, f -> "0".equals(f.getGoodsCategory().getId()));
        TextView countDown = index.getSeckillHeader().findViewById(R.id.timeTV);
        // Each index section loads on its own, so the wait covers every one, the seckill countdown
        // in hh:mm:ss form included.
        await(() -> index.getGoodsAdapter().getData().size() == 10 && index.getGroupBuyingHeader().getGoodsAdapter().getData().size() > 0
                && index.getSeckillHeader().getSeckillGoodsAdapter().getData().size() > 0
                && countDown.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d") // the seckill countdown ticks
                && index.getHotSaleHeader().getLeftAdapter().getData().size() > 0
                && index.getChoicenessVideoHeader().getVideoAdapter().getData().size() > 0
                && main.getString(R.string.look_more).equals(((TextView) index.getHomeHistoryHeader().findViewById(R.id.homeLookMoreTV)).getText().toString()));
        // The category header lists four entries.
        assertEquals(4, index.getHomeCategoryHeader().getCategoryAdapter().getData().size());

        SmartRefreshLayout srl = index.requireView().findViewById(R.id.srl);
        index.getGoodsAdapter().setList(null); // what the refresh brings back
        // The clock moves on 1 s so the refresh the layout schedules starts before the reloaded
        // list is awaited.
        srl.autoRefresh();
        later(1000);
        await(() -> !srl.isRefreshing() && index.getGoodsAdapter().getData().size() == 10);

        // Page one held 10 goods and page two adds the other 3, making 13; a third load finds
        // none, so the status ends and the count stays 13.
        index.getGoodsAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> index.getGoodsAdapter().getData().size() == 13); // the second page: the other 3 goods
        index.getGoodsAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> index.getGoodsAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(13, index.getGoodsAdapter().getData().size());

        Goods first = index.getGoodsAdapter().getData().get(0);
        tapItem(index.requireView().findViewById(R.id.contentRV), index.getGoodsAdapter(), 0);
        // The goods detail screen gets the tapped item's id under "goodsId".
        assertEquals(first.getGoodsId(), started("module.goods.detail.GoodsDetailActivity").getStringExtra("goodsId"));

        // The search entry starts the goods search home screen.
        home.requireView().findViewById(R.id.searchTV).performClick();
        idle();
        started("module.goods.search.home.SearchHomeActivity");
    }

    @Test
    public void anotherCategoryTabShowsItsChildrenAndGoods() {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class, f -> true);
        // The page for category "20" is there only after the tabs have loaded, so it is awaited
        // before it is read.
        await(() -> fragment(home.getChildFragmentManager(), IndexFragment.class, f -> "20".equals(f.getGoodsCategory().getId())) != null);
        IndexFragment digital = fragment(home.getChildFragmentManager(), IndexFragment.class, f -> "20".equals(f.getGoodsCategory().getId()));
        // That page's header lists 2 child categories and its list holds 3 goods.
        await(() -> ((RecyclerView) digital.getGoodsCategoryHeader().findViewById(R.id.contentRV)).getAdapter().getItemCount() == 2 && digital.getGoodsAdapter().getData().size() == 3);
    }
}
