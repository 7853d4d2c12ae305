/*
 * Robolectric tests of the clique home screens, driven by taps and checked through the list
 * adapters, the view pager and the activities started. Most open CliqueHomeActivity, wait for
 * three category tabs, find a category's DynamicListFragment by type id and wait for its posts;
 * one hosts page 0 of HomeFragmentAdapter instead. Two tests first publish a text-only post with
 * an HTTP call to the server named by the velvinex.server system property. The tests expect type
 * 701, titled Travel, as the first category with two posts.
 */
package com.miretor.clique;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.miretor.clique.category.select.CategorySelectView;
import com.miretor.clique.dynamic.DynamicListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yiguo.clique.R;

import module.common.data.entiry.Dynamic;
import module.common.data.respository.user.UserRepository;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CliqueHomeTest extends CliqueTest {

    /**
     * Finds the page by type id rather than by pager position, throwing AssertionError when that
     * page has not been created.
     */
    private static DynamicListFragment page(CliqueHomeFragment home, String typeId) {
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof DynamicListFragment && typeId.equals(((DynamicListFragment) f).getTypeId())) return (DynamicListFragment) f;
        throw new AssertionError("no page " + typeId);
    }

    /** The clique home as its screen shows it. */
    private static CliqueHomeFragment home() {
        // Assumes the first fragment of the activity is the clique home.
        return (CliqueHomeFragment) open(CliqueHomeActivity.class).getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The category popup is searched only among the direct children of the window's root view,
     * throwing when none is a CategorySelectView.
     */
    private static View popup(View root) {
        ViewGroup decor = (ViewGroup) root.getRootView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof CategorySelectView) return decor.getChildAt(i);
        throw new AssertionError("no category popup");
    }

    @Test
    public void loggedOutTheCliqueAsksToLogIn() {
        CliqueHomeFragment home = home();
        // Logged out, the login prompt becomes visible and its button starts the password login
        // screen.
        await(() -> home.requireView().findViewById(R.id.loginCL).getVisibility() == View.VISIBLE);
        tap(home.requireView().findViewById(R.id.loginTV));
        started("module.user.login.password.LoginPswActivity");
    }

    @Test
    public void cliqueHomeListsPostsByCategorySwitchesColumnsFiltersAndOpensAPostAndSearch() {
        login();
        CliqueHomeFragment home = home();
        SlidingTabLayout stl = home.requireView().findViewById(R.id.categorySTL);
        await(() -> stl.getTabCount() == 3);
        assertEquals("Travel", stl.getTitleView(0).getText().toString());
        DynamicListFragment travel = page(home, "701");
        later(200);
        // later first advances time, then await polls until both travel posts are listed.
        await(() -> travel.getDynamicAdapter().getData().size() == 2);
        assertEquals(4, travel.getDynamicAdapter().getItem(0).getItemType()); // two columns

        tap(home.requireView().findViewById(R.id.showWayIV));
        // Toggling the show way rebuilds the rows, so the wait also requires the item type to
        // differ from 4.
        await(() -> travel.getDynamicAdapter().getData().size() == 2 && travel.getDynamicAdapter().getItem(0).getItemType() != 4);
        assertEquals(2, travel.getDynamicAdapter().getItem(0).getItemType()); // "Weekend in Dali" has two pictures

        tap(home.requireView().findViewById(R.id.filterTV));
        RecyclerView categories = popup(home.requireView()).findViewById(R.id.contentRV);
        await(() -> rows(categories) == 3);
        // Tapping the third category in the popup moves the pager to position 2.
        tap(row(categories, 2));
        assertEquals(2, ((ViewPager) home.requireView().findViewById(R.id.categoryVP)).getCurrentItem());

        // Read before the tap, so the post in the started intent can be compared with the row
        // shown first.
        Dynamic first = travel.getDynamicAdapter().getItem(0).getDynamic();
        tap(row(travel.requireView().findViewById(R.id.contentRV), 0));
        // The detail screen receives the post as a parcelable under dynamic.
        Dynamic opened = started("com.miretor.clique.detail.imgtxt.ImgTxtDetailActivity").getParcelableExtra("dynamic");
        assertEquals(first.getId(), opened.getId());

        tap(home.requireView().findViewById(R.id.searchIV));
        started("com.miretor.clique.search.SearchActivity");
    }

    @Test
    public void aPostWithoutPicturesIsListedToo() throws Exception {
        login();
        // Publishes with the logged-in user's token before the home opens, so the text-only post
        // is part of the first load; the response is closed unchecked.
        String url = System.getProperty("velvinex.server") + "dynamic/publish?token=" + UserRepository.getInstance().getToken();
        new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(MediaType.get("application/json"),
                "{\"title\":\"Words only\",\"typeId\":\"701\",\"type\":1}")).build()).execute().close();
        CliqueHomeFragment home = home();
        await(() -> ((SlidingTabLayout) home.requireView().findViewById(R.id.categorySTL)).getTabCount() == 3);
        DynamicListFragment travel = page(home, "701");
        later(200);
        // Three posts now, with the new one listed first.
        await(() -> travel.getDynamicAdapter().getData().size() == 3);
        assertEquals("Words only", travel.getDynamicAdapter().getItem(0).getDynamic().getTitle());
        // A post without pictures has null pictures rather than an empty list.
        assertNull(travel.getDynamicAdapter().getItem(0).getPictures());
        // Laying out row 0 must not throw for a post whose pictures are null.
        row(travel.requireView().findViewById(R.id.contentRV), 0);
    }

    @Test
    public void lifeCliquePageOfTheHomeAdapterListsCategoriesAndFollowsTheFilter() {
        login();
        // Page 0 of a HomeFragmentAdapter built on a fresh activity's fragment manager is hosted
        // by the inherited host helper.
        LifeCliqueFragment life = host((LifeCliqueFragment) new com.miretor.clique.home.HomeFragmentAdapter(
                org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).get().getSupportFragmentManager(), true, null).getItem(0));
        SlidingTabLayout stl = life.requireView().findViewById(R.id.categorySTL);
        await(() -> stl.getTabCount() == 3);
        DynamicListFragment food = null;
        for (Fragment f : life.getChildFragmentManager().getFragments())
            if ("702".equals(((DynamicListFragment) f).getTypeId())) food = (DynamicListFragment) f;
        DynamicListFragment page = food;
        later(200);
        await(() -> page.getDynamicAdapter().getData().size() == 1); // "Best noodles in town"; the video post is not image-text
        assertEquals(1, page.getDynamicAdapter().getItem(0).getItemType()); // one column, one picture
        module.common.event.MessageEvent select = new module.common.event.MessageEvent(13); // what CategorySelectView posts
        // The event carries position 1 in obj, and the pager is expected to move there.
        select.setObj(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(select);
        idle();
        assertEquals(1, ((ViewPager) life.requireView().findViewById(R.id.categoryVP)).getCurrentItem());
    }

    @Test
    public void pullingToRefreshReloadsTheFirstPage() throws Exception {
        login();
        CliqueHomeFragment home = home();
        await(() -> ((SlidingTabLayout) home.requireView().findViewById(R.id.categorySTL)).getTabCount() == 3);
        DynamicListFragment travel = page(home, "701");
        later(200);
        // Also waits for load-more to finish, so the refresh below does not overlap a pending
        // load.
        await(() -> travel.getDynamicAdapter().getData().size() == 2 && !travel.getDynamicAdapter().getLoadMoreModule().isLoading());
        String url = System.getProperty("velvinex.server") + "dynamic/publish?token=" + UserRepository.getInstance().getToken();
        new OkHttpClient().newCall(new Request.Builder().url(url).post(RequestBody.create(MediaType.get("application/json"),
                "{\"title\":\"Words only\",\"typeId\":\"701\",\"type\":1}")).build()).execute().close();
        ((RefreshLayout) travel.requireView().findViewById(R.id.srl)).autoRefresh();
        later(1000);
        await(() -> travel.getDynamicAdapter().getData().size() == 3);
    }
}
