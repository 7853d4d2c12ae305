/*
 * Drives the live area under Robolectric, from the main screen's third page through the category
 * lists to the live detail screen. The detail tests cover playing, viewer counts, likes, follows,
 * chat, the goods popup, and the states that hide parts of the screen. liveTab opens the main
 * screen once per test and keeps it and the live home fragment in fields. openLive and the first
 * test reach their lists through it, so later calls in the same test reuse the same screen. Waits
 * go through waitFor, which runs the clock on so that delayed posts and layout passes fall due.
 */
package module.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvinex.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import module.common.data.entiry.Live;
import module.common.status.LiveStatus;
import module.live.detail.LiveDetailActivity;
import module.live.home.LiveHomeFragment;
import module.live.home.index.IndexEntityType;
import module.live.home.index.IndexFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LiveTest extends LiveTestBase {
    /**
     * Null until liveTab first runs; JUnit builds a fresh instance for each test method, so each
     * test opens its own main screen.
     */
    private MainActivity main;
    /**
     * Set together with main, so it is only usable after liveTab has run once.
     */
    private LiveHomeFragment home;

    /** The live tab (3rd of the main screen) and its list for the category id. */
    private IndexFragment liveTab(String cateId) {
        // On the first call this opens the main screen and jumps its pager to index 2 without
        // animation. It then idles so the page's fragment attaches, and takes the first
        // LiveHomeFragment, since the predicate accepts any.
        if (main == null) {
            main = open(MainActivity.class);
            ((ViewPager) main.findViewById(com.velvinex.R.id.viewPager)).setCurrentItem(2, false);
            idle();
            home = fragment(main.getSupportFragmentManager(), LiveHomeFragment.class, f -> true);
        }
        // The category tabs create their lists later, and a list's category can still be unset, so
        // this waits for a list whose category id matches and guards the null category. The next
        // line then looks the same list up again.
        waitFor(() -> fragment(home.getChildFragmentManager(), IndexFragment.class, f -> f.getGoodsCategory() != null && cateId.equals(f.getGoodsCategory().getId())) != null);
        return fragment(home.getChildFragmentManager(), IndexFragment.class, f -> cateId.equals(f.getGoodsCategory().getId()));
    }

    /** Opens row n of the "all" list as the user does. */
    private LiveDetailActivity openLive(int n) {
        // "0" is the tab whose title the first test checks is R.string.all.
        IndexFragment all = liveTab("0");
        // Waits for all four rows so that any index from 0 to 3 can be tapped.
        waitFor(() -> all.getIndexAdapter().getData().size() == 4);
        // The tap on the row starts the detail screen, which next then returns.
        tapRow(all.requireView().findViewById(R.id.contentRV), n);
        return next(LiveDetailActivity.class);
    }

    /**
     * Throws if the id is missing under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveTabShowsCategoriesListsRefreshesLoadsMoreAndOpensALive() {
        IndexFragment all = liveTab("0");
        SlidingTabLayout stl = home.requireView().findViewById(R.id.stl);
        assertEquals(4, stl.getTabCount()); // "all" and the backend's three top categories
        assertEquals(main.getString(R.string.all), stl.getTitleView(0).getText().toString());
        // Row 1 is not checked by type here; the logged-out test opens it, and the replay test
        // opens rows 2 and 3.
        waitFor(() -> all.getIndexAdapter().getData().size() == 4); // the lives of actType 5, living ones first
        assertEquals(IndexEntityType.LIVING.getValue(), all.getIndexAdapter().getData().get(0).getItemType());
        assertEquals(IndexEntityType.HISTORY.getValue(), all.getIndexAdapter().getData().get(2).getItemType());
        assertEquals(IndexEntityType.ADVANCE_NOTICE.getValue(), all.getIndexAdapter().getData().get(3).getItemType());
        // Category "10" holds a single live, 6001, which is also row 0 of the "all" list.
        IndexFragment clothes = liveTab("10");
        waitFor(() -> clothes.getIndexAdapter().getData().size() == 1);
        assertEquals("6001", clothes.getIndexAdapter().getData().get(0).getLive().getId());

        SmartRefreshLayout srl = all.requireView().findViewById(R.id.srl);
        // autoRefresh starts after a delay, so the clock is run on for a second first; otherwise
        // !isRefreshing could hold before the refresh had begun.
        srl.autoRefresh();
        later(1000);
        waitFor(() -> !srl.isRefreshing());
        // A refresh replaces the rows rather than appending, so the count stays at 4.
        assertEquals(4, all.getIndexAdapter().getData().size());
        // Forcing a load more ends in LoadMoreStatus.End and adds no rows.
        all.getIndexAdapter().getLoadMoreModule().loadMoreToLoading();
        waitFor(() -> all.getIndexAdapter().getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(4, all.getIndexAdapter().getData().size());

        LiveDetailActivity detail = openLive(0);
        assertEquals("6001", detail.getMLive().getId());
        assertEquals("Velvinex Flagship", text(detail.getWindow().getDecorView(), R.id.nameTV));
        // a live is played from the pull address through the player stand-in
        assertEquals("http://pull.live-host.example/live/6001.flv", url(detail.findViewById(R.id.playerView)));
        // The player reports it is playing once it has the pull address.
        assertTrue(((module.videoplayer.VideoPlayerView) detail.findViewById(R.id.playerView)).isPlay());
        // the viewer count comes from the backend (one more viewer now) and reaches the list's row (event 56)
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.lookNumberTV).startsWith("121"));
        // The list keeps the same Live row, and its num also becomes 121.
        waitFor(() -> all.getIndexAdapter().getData().get(0).getLive().getNum() == 121);
        java.util.Map<String, Object> poll = new java.util.HashMap<>(); // the screen's minute poll: the same viewer counts once
        poll.put("actId", "6001");
        // call makes the repository request on a worker thread, the way the presenters do, and
        // waits for the result.
        assertEquals(121, call(() -> module.common.data.respository.live.LiveRepository.getInstance().getLookPeopleTotal(poll, 1)).getT().getNum());
    }

    @Test
    public void loggedInUserLikesFollowsGetsAChatAndOpensAGoodsOfTheLive() {
        // Likes, follows and chat need a signed-in user, and the chat id is only fetched for one.
        login();
        LiveDetailActivity detail = openLive(0);
        View root = detail.getWindow().getDecorView();
        assertEquals("35", text(root, R.id.likeNumberTV));
        waitFor(() -> detail.getChatId() != null); // the user and the chat are known
        // Each tap toggles the like: 35 becomes 36, and a second tap brings it back to 35.
        detail.findViewById(R.id.likeIV).performClick();
        waitFor(() -> "36".equals(text(root, R.id.likeNumberTV)));
        detail.findViewById(R.id.likeIV).performClick();
        waitFor(() -> "35".equals(text(root, R.id.likeNumberTV)));

        assertEquals(detail.getString(R.string.yet_attention), text(root, R.id.attentionTV)); // the demo user follows the store
        // Tapping the follow label unfollows, and it switches to R.string.attention.
        detail.findViewById(R.id.attentionTV).performClick();
        waitFor(() -> detail.getString(R.string.attention).equals(text(root, R.id.attentionTV)));

        waitFor(() -> detail.getChatId() != null);
        detail.findViewById(R.id.chatTV).performClick();
        idle();
        Intent chat = opened("module.chat.SingleChatActivity");
        // opened gives null when the chat screen's class is not on the test classpath, so the
        // extra is only checked when that screen exists.
        if (chat != null) assertEquals(detail.getChatId(), chat.getStringExtra("id"));

        detail.findViewById(R.id.goodsListIV).performClick();
        idle();
        RecyclerView goods = detail.getGoodsListPV().findViewById(R.id.contentRV);
        // Live 6001 lists two goods; the second row's goods id is 3002.
        assertEquals(2, goods.getAdapter().getItemCount());
        tapRow(goods, 1);
        Intent goodsDetail = opened("module.goods.detail.GoodsDetailActivity");
        if (goodsDetail != null) assertEquals("3002", goodsDetail.getStringExtra("goodsId"));
        detail.onBackPressed(); // the popup goes first
        assertFalse(detail.isFinishing());
        // Closing the popup clears the activity's reference to it.
        assertTrue(detail.getGoodsListPV() == null);
    }

    @Test
    public void replayPlaysTheHistoryAndNoticeHidesTheStoreRow() {
        // Row 2 is the replay of live 6003: it plays from its history url and hides the like
        // button.
        LiveDetailActivity replay = openLive(2);
        assertEquals("6003", replay.getMLive().getId());
        assertEquals(replay.getMLive().getActHistory(), url(replay.findViewById(R.id.playerView)));
        assertEquals(View.GONE, replay.findViewById(R.id.likeIV).getVisibility());
        // Row 3 is an advance notice, which hides the store row and the chat button.
        LiveDetailActivity notice = openLive(3);
        assertEquals(LiveStatus.ADVANCE_NOTICE.getValue(), notice.getMLive().getState());
        assertEquals(View.GONE, notice.findViewById(R.id.userinfoCL).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.chatTV).getVisibility());
    }

    @Test
    public void loggedOutLikeAsksToLogInAndChatAfterTheLogInIsTheUsers() {
        // Opened while logged out, so the like tap routes to the password login screen instead of
        // counting.
        LiveDetailActivity detail = openLive(1);
        detail.findViewById(R.id.likeIV).performClick();
        idle();
        opened("module.user.login.password.LoginPswActivity");
        detail.findViewById(R.id.chatTV).performClick();
        idle();
        logInOnTheLoginScreen();
        // After the login the chat id is fetched again, now for the user who logged in.
        waitFor(() -> detail.getChatId() != null); // fetched again for the user who logged in
    }

    @Test
    public void replayWithoutVideoAndPausedLiveSayWhy() {
        // Built by hand with no history url, so opening it as HISTORY gives the
        // live_not_history_video toast.
        Live live = new Live();
        live.setId("6003");
        live.setStoreId("2003");
        live.setState(LiveStatus.HISTORY.getValue());
        // The screen still opens even though only a toast explains the missing video.
        assertNotNull(open(live));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_not_history_video), toast());
        live.setState(LiveStatus.PAUSE.getValue());
        // The same Live, now PAUSE, gives the live_hint1 toast instead.
        open(live);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_hint1), toast());
    }

    @Test
    public void aLikeOnALiveWithoutAPraiseCountCountsFromZero() {
        login();
        // No praise count is set on this Live, so the first like shows "1".
        Live live = new Live();
        live.setId("6001");
        live.setStoreId("2001");
        live.setState(LiveStatus.LIVING.getValue());
        LiveDetailActivity detail = open(live);
        waitFor(() -> detail.getChatId() != null); // the user is known
        detail.findViewById(R.id.likeIV).performClick();
        waitFor(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.likeNumberTV)));
    }

    private static LiveDetailActivity open(Live live) {
        Bundle extras = new Bundle();
        // The detail screen receives its Live as the parcelable extra "entity".
        extras.putParcelable("entity", live);
        return open(LiveDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtras(extras));
    }
}
