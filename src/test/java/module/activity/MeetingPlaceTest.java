/*
 * Robolectric tests that drive a venue screen from end to end. openVenue builds a banner for a
 * given activity id, hands it to BannerSkipUtils.toDetail and takes the ActivityMainActivity that
 * this launches. Every test starts there, with "801" for the seeded venue or "999" for one that
 * does not exist. Each test then looks up a fragment of the venue or its sub-venue by type, and by
 * category id where there are several. It waits on adapter sizes and tab counts, then checks the
 * rows shown or the intent and extras that a tapped row starts.
 */
package module.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import module.activity.child.ChildActivityMainActivity;
import module.activity.child.live.ChildLiveIndexFragment;
import module.activity.index.home.HomeIndexFragment;
import module.activity.index.home.index.GoodsIndexFragment;
import module.activity.index.live.LiveIndexFragment;
import module.activity.index.live.index.LiveChildIndexFragment;
import module.activity.index.video.VideoIndexFragment;
import module.activity.index.video.index.VideoChildIndexFragment;
import module.activiy.child.ChildHomeIndexFragment;
import module.common.data.entiry.Banner;
import module.common.data.entiry.Live;
import module.common.utils.BannerSkipUtils;
import module.common.view.ActionBarView;
import module.goods.GoodsTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The meeting place: the venue opened from its banner, its home, live and video tabs, and a sub-venue. */
public class MeetingPlaceTest extends GoodsTestBase {

    /** The venue banner of the home tab (seed banner 4003), opened as the home's banner header does. */
    private ActivityMainActivity openVenue(String actId) {
        // Only the activity id varies between calls. The banner id, category "0" and type code
        // stay fixed, so the same route leads either to venue 801 or to the unknown 999.
        Banner banner = new Banner();
        banner.setId("4003");
        banner.setActId(actId);
        banner.setCateId("0");
        banner.setBannerTypeCode("banner_type_sys");
        BannerSkipUtils.Companion.toDetail(RuntimeEnvironment.getApplication(), null, banner);
        // next picks up the ActivityMainActivity that toDetail launched. idle lets its posted
        // start-up work run before any test looks for fragments.
        ActivityMainActivity venue = next(ActivityMainActivity.class);
        idle();
        return venue;
    }

    /**
     * Shared by the action bars and the home's activity header, since both hold their text in a
     * child titleTV. The cast fails if that id is not a TextView.
     */
    private static String title(View actionBar) {
        return ((TextView) actionBar.findViewById(R.id.titleTV)).getText().toString();
    }

    @Test
    public void venueHomeShowsIntroCategoriesLivesVideosAndGoodsAndFadesInItsBar() {
        ActivityMainActivity venue = openVenue("801");
        HomeIndexFragment home = fragment(venue.getSupportFragmentManager(), HomeIndexFragment.class, f -> true);
        // The live and video headers stay null until their data arrives, so both null checks come
        // before the size checks. The seeded venue gives 2 categories, then 3 lives and 3 videos.
        await(() -> home.getLiveHeader() != null && home.getVideoHeader() != null && home.getCategoryHeader().getCategoryAdapter().getData().size() == 2);
        assertEquals(3, home.getLiveHeader().getLiveAdapter().getData().size());
        assertEquals(3, home.getVideoHeader().getVideoAdapter().getData().size());
        ActionBarView bar = home.requireView().findViewById(R.id.actionBarV);
        // The venue name reaches the action bar asynchronously, so it is awaited; the activity
        // header is read at once after it.
        await(() -> title(bar).equals("Spring shopping festival"));
        assertEquals("Spring shopping festival", ((TextView) home.getActivityHeader().findViewById(R.id.titleTV)).getText().toString());

        SlidingTabLayout goodsTabs = home.requireView().findViewById(R.id.goodsSTL);
        // Three goods tabs are expected, the first titled with the recommend string. The list
        // checked is the one whose category id is "0", holding 2 goods.
        await(() -> goodsTabs.getTabCount() == 3);
        assertEquals(venue.getString(R.string.activity_recommend), goodsTabs.getTitleView(0).getText().toString());
        GoodsIndexFragment goods = fragment(home.getChildFragmentManager(), GoodsIndexFragment.class, f -> "0".equals(f.getCateId()));
        await(() -> goods.getGoodsAdapter().getData().size() == 2);

        // The bar starts fully transparent over the expanded header. Collapsing the app bar
        // without animation and letting pending work run must bring its alpha to exactly 1.
        assertEquals(0f, bar.getAlpha(), 0f);
        ((AppBarLayout) home.requireView().findViewById(R.id.appBarLayout)).setExpanded(false, false);
        idle();
        assertEquals(1f, bar.getAlpha(), 0f);

        // The id is read before the tap so it can be matched against the goodsId extra of the
        // started goods detail screen.
        String goodsId = goods.getGoodsAdapter().getData().get(0).getGoodsId();
        tapRow(goods.requireView().findViewById(R.id.contentRV), 0);
        assertEquals(goodsId, started("module.goods.detail.GoodsDetailActivity").getStringExtra("goodsId"));

        // Tapping the video header's title must switch the venue to its third page, index 2. The
        // pager and the bottom tab layout are both checked so they stay in step.
        home.getVideoHeader().findViewById(R.id.titleTV).performClick();
        idle();
        assertEquals(2, ((ViewPager) venue.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(2, ((CommonTabLayout) venue.findViewById(R.id.commonTabLayout)).getCurrentTab());
    }

    @Test
    public void venueLiveTabRefreshesLoadsMoreAndOpensALive() {
        ActivityMainActivity venue = openVenue("801");
        LiveIndexFragment liveTab = fragment(venue.getSupportFragmentManager(), LiveIndexFragment.class, f -> true);
        // The live tab counts as ready only when its three category tabs exist and the venue name
        // is in its own action bar.
        await(() -> ((SlidingTabLayout) liveTab.requireView().findViewById(R.id.goodsSTL)).getTabCount() == 3
                && "Spring shopping festival".equals(title(liveTab.requireView().findViewById(R.id.actionBarV))));
        LiveChildIndexFragment all = fragment(liveTab.getChildFragmentManager(), LiveChildIndexFragment.class, f -> "0".equals(f.getCateId()));
        await(() -> all.getLiveAdapter().getData().size() == 3);

        // This pull-to-refresh runs on the list for category "0". After it settles the list still
        // holds 3 rows, so a refresh replaces the first page instead of adding to it.
        SmartRefreshLayout srl = all.requireView().findViewById(R.id.srl);
        srl.autoRefresh();
        later(1000);
        await(() -> !srl.isRefreshing());
        assertEquals(3, all.getLiveAdapter().getData().size());
        // Asking for more ends in the End status with the count unchanged at 3, so there is no
        // second page of lives for this venue.
        all.getLiveAdapter().getLoadMoreModule().loadMoreToLoading();
        await(() -> all.getLiveAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(3, all.getLiveAdapter().getData().size());

        // The live detail screen receives the whole Live as the parcelable "entity" extra; only
        // its id is compared.
        Live live = all.getLiveAdapter().getData().get(0);
        tapRow(all.requireView().findViewById(R.id.contentRV), 0);
        Intent detail = started("module.live.detail.LiveDetailActivity");
        assertEquals(live.getId(), ((Live) detail.getParcelableExtra("entity")).getId());
    }

    @Test
    public void venueVideoTabListsTheVenueVideosAndOpensOne() {
        ActivityMainActivity venue = openVenue("801");
        VideoIndexFragment videoTab = fragment(venue.getSupportFragmentManager(), VideoIndexFragment.class, f -> true);
        await(() -> ((SlidingTabLayout) videoTab.requireView().findViewById(R.id.goodsSTL)).getTabCount() == 3);
        // Category "20" is picked from the video tab's three lists. Its first video opens the
        // video detail screen with the goods id "3004" as its extra.
        VideoChildIndexFragment digital = fragment(videoTab.getChildFragmentManager(), VideoChildIndexFragment.class, f -> "20".equals(f.getCateId()));
        await(() -> digital.getVideoAdapter().getData().size() == 2); // the phone's two videos; the shirt's is in "clothes"
        tapRow(digital.requireView().findViewById(R.id.contentRV), 0);
        assertEquals("3004", started("module.video.detail.VideoDetailActivity").getStringExtra("goodsId"));
    }

    @Test
    public void aVenueCategoryOpensItsSubVenueWithTheSameThreeTabs() {
        ActivityMainActivity venue = openVenue("801");
        HomeIndexFragment home = fragment(venue.getSupportFragmentManager(), HomeIndexFragment.class, f -> true);
        await(() -> home.getCategoryHeader().getCategoryAdapter().getData().size() == 2);
        // The tapped category's name must become the first tab title of the sub-venue's own
        // CommonTabLayout.
        String name = home.getCategoryHeader().getCategoryAdapter().getData().get(0).getCateName();
        tapRow(home.getCategoryHeader().findViewById(R.id.categoryRV), 0);
        ChildActivityMainActivity sub = next(ChildActivityMainActivity.class);
        idle();
        assertEquals(name, ((CommonTabLayout) sub.findViewById(R.id.commonTabLayout)).getTitleView(0).getText().toString());

        ChildHomeIndexFragment subHome = fragment(sub.getSupportFragmentManager(), ChildHomeIndexFragment.class, f -> true);
        SlidingTabLayout goodsTabs = subHome.requireView().findViewById(R.id.goodsSTL);
        // The sub-venue has 4 goods tabs where the venue had 3, and one live and one video. Its
        // category "11" list holds a single goods item.
        await(() -> goodsTabs.getTabCount() == 4 && subHome.getLiveHeader() != null && subHome.getVideoHeader() != null);
        assertEquals(1, subHome.getLiveHeader().getLiveAdapter().getData().size());
        assertEquals(1, subHome.getVideoHeader().getVideoAdapter().getData().size());
        GoodsIndexFragment men = fragment(subHome.getChildFragmentManager(), GoodsIndexFragment.class, f -> "11".equals(f.getCateId()));
        await(() -> men.getGoodsAdapter().getData().size() == 1);

        // The sub-venue's live page is its own ChildLiveIndexFragment, also with 4 tabs. Its list
        // for category "10" holds the one live.
        ChildLiveIndexFragment liveTab = fragment(sub.getSupportFragmentManager(), ChildLiveIndexFragment.class, f -> true);
        await(() -> ((SlidingTabLayout) liveTab.requireView().findViewById(R.id.goodsSTL)).getTabCount() == 4);
        LiveChildIndexFragment subAll = fragment(liveTab.getChildFragmentManager(), LiveChildIndexFragment.class, f -> "10".equals(f.getCateId()));
        await(() -> subAll.getLiveAdapter().getData().size() == 1);

        // The live header's more icon moves the sub-venue's pager to index 1.
        subHome.getLiveHeader().findViewById(R.id.moreIV).performClick();
        idle();
        assertEquals(1, ((ViewPager) sub.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void anUnknownVenueSaysSoAndShowsNoSections() {
        ActivityMainActivity venue = openVenue("999");
        HomeIndexFragment home = fragment(venue.getSupportFragmentManager(), HomeIndexFragment.class, f -> true);
        // For the unknown id "999" the failure arrives as a toast containing "not found". The test
        // then gives it 500 ms more, so late section data would have had time to show before the
        // empty checks.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not found"));
        later(500);
        assertEquals(0, home.getCategoryHeader().getCategoryAdapter().getData().size());
        assertNull(home.getLiveHeader());
        assertEquals(0, ((SlidingTabLayout) home.requireView().findViewById(R.id.goodsSTL)).getTabCount());
    }
}
