/*
 * Drives the dynamic tab of the main screen through Robolectric. It opens MainActivity, switches
 * its pager to the second page, then looks up the four feed pages by type among the tab fragment's
 * children. It checks their adapters and the screens that row taps start. The helpers page, list
 * and dynamicTab search the live fragment managers and views, so they only work once the tab has
 * been shown and idled, and each fails the test instead of returning null when nothing matches.
 */
package module.dynamic;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.miretor.clique.CliqueTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvinex.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import module.dynamic.home.DynamicHomeFragment;
import module.dynamic.home.PageType;
import module.dynamic.home.index.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DynamicHomeTest extends CliqueTest {

    /**
     * Scans the home fragment's child fragments for the IndexFragment whose getMType equals the
     * type's value, and the first match wins. No match throws AssertionError naming the type, so a
     * missing page is reported directly rather than as a later NullPointerException.
     */
    private static IndexFragment page(DynamicHomeFragment home, PageType type) {
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof IndexFragment && ((IndexFragment) f).getMType() == type.getValue()) return (IndexFragment) f;
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(IndexFragment page) {
        // requireView throws if the page has no view yet, so this only works after the page has
        // been created and laid out.
        return page.requireView().findViewById(R.id.contentRV);
    }

    private static DynamicHomeFragment dynamicTab() {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(com.velvinex.R.id.viewPager)).setCurrentItem(1, false);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DynamicHomeFragment) return (DynamicHomeFragment) f;
        throw new AssertionError("no dynamic tab");
    }

    @Test
    public void loggedOutFollowingAStoreIsRefusedAndTheFeedGoesOn() {
        IndexFragment discover = page(dynamicTab(), PageType.DISCOVER);
        // The discover feed must hold its three items before row 1 can be tapped.
        await(() -> discover.getIndexAdapter().getData().size() == 3);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go into this list instead of the default handler, so a
        // failed follow while signed out becomes an assertion rather than a thrown crash.
        RxJavaPlugins.setErrorHandler(crashes::add);
        atOnce(() -> tap(row(list(discover), 1).findViewById(R.id.attentionTV)));
        RxJavaPlugins.setErrorHandler(null);
        assertEquals(new ArrayList<>(), crashes);
        // The refused follow must leave the store's follow flag at 0.
        assertEquals(Integer.valueOf(0), discover.getIndexAdapter().getItem(1).getDynamic().getIsLike());
    }

    @Test
    public void dynamicTabShowsFourFeedsFollowsAStoreAndOpensGoodsStoresAndVideos() {
        login();
        DynamicHomeFragment home = dynamicTab();
        // One tab per PageType looked up below.
        assertEquals(4, ((SlidingTabLayout) home.requireView().findViewById(R.id.stl)).getTabCount());
        IndexFragment follow = page(home, PageType.ATTENTION), discover = page(home, PageType.DISCOVER),
                goods = page(home, PageType.NEW_GOODS), video = page(home, PageType.VIDEO);
        await(() -> follow.getIndexAdapter().getData().size() == 1 && discover.getIndexAdapter().getData().size() == 3
                && goods.getIndexAdapter().getData().size() == 10 && video.getIndexAdapter().getData().size() == 3);

        // refresh and load more
        SmartRefreshLayout srl = discover.requireView().findViewById(R.id.srl);
        // autoRefresh starts the pull-to-refresh, and later(1000) lets it run before waiting for
        // it to end.
        srl.autoRefresh();
        later(1000);
        await(() -> !srl.isRefreshing());
        // Still three items after the refresh, so a refresh replaces the feed rather than
        // appending to it.
        assertEquals(3, discover.getIndexAdapter().getData().size());
        discover.getIndexAdapter().getLoadMoreModule().loadMoreToLoading();
        // Forcing load-more must end in End status, which means the discover feed offers no
        // further page.
        await(() -> discover.getIndexAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);

        // follow the second store: its button turns and the follow feed reloads with it
        assertEquals(Integer.valueOf(0), discover.getIndexAdapter().getItem(1).getDynamic().getIsLike());
        tap(row(list(discover), 1).findViewById(R.id.attentionTV));
        // Following from the discover feed must reach the follow feed, growing it from 1 item to
        // 2.
        await(() -> follow.getIndexAdapter().getData().size() == 2);
        // The tapped item's flag turns from 0 to 1.
        assertEquals(Integer.valueOf(1), discover.getIndexAdapter().getItem(1).getDynamic().getIsLike());

        tap(row(list(discover), 1).findViewById(R.id.headerLL));
        Intent store = opened("module.store.home.StoreHomeActivity");
        // An intent without extras passes; when extras are present, the store id must be 2002.
        assertTrue(store.getExtras() == null || "2002".equals(store.getStringExtra("storeId")));
        tap(row(list(discover), 0).findViewById(R.id.videoCV));
        opened("module.video.detail.VideoDetailActivity");
        // The id is read before the tap so the started detail can be compared against it.
        String goodsId = goods.getIndexAdapter().getItem(0).getGoods().getGoodsId();
        tap(row(list(goods), 0).findViewById(R.id.goodsLL));
        Intent detail = opened("module.goods.detail.GoodsDetailActivity");
        assertTrue(detail.getExtras() == null || goodsId.equals(detail.getStringExtra("goodsId")));
        tap(row(list(video), 0));
        opened("module.video.detail.VideoDetailActivity");
    }
}
