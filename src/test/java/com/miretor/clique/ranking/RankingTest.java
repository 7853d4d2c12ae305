/*
 * Checks the look ranking screen and the ranking lists against the per-test backend. The first
 * test holds the first io-scheduled request on a TestScheduler so the posts load before the
 * header's rich list, then releases it and checks the header, paging and the taps that start other
 * screens. The second opens the list home, picks the yesterday and last-month lists by their type,
 * and follows a user from a row.
 */
package com.miretor.clique.ranking;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.flyco.tablayout.SlidingTabLayout;
import com.miretor.clique.CliqueTest;
import com.miretor.clique.ranking.list.ChildListHomeFragment;
import com.miretor.clique.ranking.list.ListFragment;
import com.miretor.clique.ranking.list.ListHomeActivity;
import com.yiguo.clique.R;

import module.common.type.RankingType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RankingTest extends CliqueTest {

    @Test
    public void rankingShowsTopThreeAndTheLookListLoadsMoreAndOpensPostsAndLists() {
        login();
        // the posts are answered before the rich list (its header), as in one opening of four
        io.reactivex.schedulers.TestScheduler richList = new io.reactivex.schedulers.TestScheduler();
        // The counter sits in an array so the lambda can change it; only the first scheduler asked
        // for is swapped for the TestScheduler, and every later one passes through.
        int[] asked = {0};
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> asked[0]++ == 0 ? richList : s);
        RankingActivity a = open(RankingActivity.class);
        // Resetting the handler right after opening keeps later requests on the real io scheduler.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        RecyclerView list = a.findViewById(R.id.contentRV);
        LookRankingAdapter adapter = (LookRankingAdapter) list.getAdapter();
        // All five posts arrive while the rich-list request still waits on its scheduler.
        await(() -> adapter.getData().size() == 5);
        row(list, 0);
        // triggerActions runs the held request on this thread; its result then reaches the header
        // through the main thread, hence the wait.
        richList.triggerActions();
        await(() -> adapter.getHeaderLayoutCount() == 1);
        assertEquals("Making dumplings", adapter.getData().get(0).getTitle()); // most viewed first
        // The header takes adapter position 0, so row 1 is the first post, ranked "1".
        assertEquals("1", ((android.widget.TextView) row(list, 1).findViewById(R.id.numberTV)).getText().toString());
        View header = adapter.getHeaderLayout();
        assertEquals(View.VISIBLE, header.findViewById(R.id.avatar2IV).getVisibility()); // Demo and Carol gave gifts yesterday
        // Only two users gave gifts, so the third avatar stays hidden.
        assertEquals(View.GONE, header.findViewById(R.id.avatar3IV).getVisibility());

        // Forcing one more load finds nothing further: the status ends and the data stays at 5.
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        assertEquals(5, adapter.getData().size());

        // With the header at position 0, row 2 is the second post.
        tap(row(list, 2)); // "Weekend in Dali", an image-text post
        assertEquals("5001", ((module.common.data.entiry.Dynamic) started("com.miretor.clique.detail.imgtxt.ImgTxtDetailActivity")
                .getParcelableExtra("dynamic")).getId());
        // The header's root starts the ranking lists screen.
        tap(header.findViewById(R.id.headerRootCL));
        started("com.miretor.clique.ranking.list.ListHomeActivity");
    }

    @Test
    public void rankingListsHaveThreeKindsByThreeDatesAndFollowAUser() {
        login();
        ListHomeActivity a = open(ListHomeActivity.class);
        // One tab for each kind of ranking.
        assertEquals(3, ((SlidingTabLayout) a.findViewById(R.id.topSTL)).getTabCount());
        // The first fragment is the first kind's child home, whose pager holds one list for each
        // of the three dates.
        ChildListHomeFragment rich = (ChildListHomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, ((ViewPager) rich.requireView().findViewById(R.id.contentVP)).getAdapter().getCount());
        ListFragment yesterday = null, month = null;
        // Every child fragment is a ListFragment; they are told apart by comparing getType with
        // the RankingType values.
        for (Fragment f : rich.getChildFragmentManager().getFragments()) {
            if (((ListFragment) f).getType() == RankingType.YESTERDAY.getValue()) yesterday = (ListFragment) f;
            if (((ListFragment) f).getType() == RankingType.LAST_MONTH.getValue()) month = (ListFragment) f;
        }
        ListFragment y = yesterday, m = month;
        // 100 ms of main-thread clock lets work the lists scheduled with a delay run before the
        // data is awaited.
        later(100);
        await(() -> y.getRankingAdapter().getData().size() == 2 && m.getRankingAdapter().getData().size() == 2);
        RecyclerView rv = y.requireView().findViewById(R.id.contentRV);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.rankingIV).getVisibility()); // a medal for the first

        // Carol (1004) is second; Demo doesn't follow her yet
        assertEquals("1004", y.getRankingAdapter().getData().get(1).getRanking().getUserExtend().getId());
        // The follow is confirmed by the row's isMake turning 1 and by the toast, both after the
        // backend reply.
        tap(row(rv, 1).findViewById(R.id.attentionStatusTV));
        await(() -> y.getRankingAdapter().getData().get(1).getRanking().getIsMake() == 1 && a.getString(R.string.clique_yet_attention).equals(toast()));
    }
}
