/*
 * Tests the store home screen: the header, the follow toggle, chat, and the five tabs, each found
 * in the fragment manager by type. openStore holds back the store's io answers with a
 * TestScheduler until the first frame has made the pages. theProfileTabShows... runs them at once
 * instead, with trampoline. Both orders must end with the intro tab showing the manufacturer type.
 * The last test starts without a signed-in user and checks that chat asks for a login, then opens
 * the chat fetched for that user.
 */
package module.store;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import module.common.utils.ARouterHelper;
import module.store.home.StoreHomeActivity;
import module.store.home.index.activity.StoreActivityFragment;
import module.store.home.index.dynamic.StoreDynamicFragment;
import module.store.home.index.goods.GoodsHomeFragment;
import module.store.home.index.goods.index.GoodsIndexFragment;
import module.store.home.index.home.IndexHomeFragment;
import module.store.home.index.intro.IntroFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The store home: header, follow, and its five tabs. */
public class StoreHomeTest extends StoreAppTest {

    /**
     * The unchecked cast holds because only instances of type pass the filter.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(FragmentManager fm, Class<F> type) {
        // Fragments are made lazily, so the test waits for one of the type. If several match, the
        // first in the manager's list is used.
        await(() -> fm.getFragments().stream().anyMatch(type::isInstance));
        return (F) fm.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static StoreHomeActivity openStore(String storeId) {
        // Only the navigation is requested here. The activity is created by next below, after the
        // scheduler is swapped.
        ARouterHelper.toStoreHome(RuntimeEnvironment.getApplication(), storeId, null);
        // as on a device, the pages are made (first frame) before the store's answers come: the intro tab hears event 51 only then
        io.reactivex.schedulers.TestScheduler answers = new io.reactivex.schedulers.TestScheduler();
        // Every io scheduler request now returns answers, so io work started while the activity is
        // created is queued, not run.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> answers);
        StoreHomeActivity a = next(StoreHomeActivity.class);
        later(20);
        // The handler is reset before the queued work runs, so requests made afterwards use the
        // normal io scheduler.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        // triggerActions runs everything queued so far, now that the pages exist.
        answers.triggerActions();
        TextView name = a.findViewById(R.id.storeNameTV);
        await(() -> name.getText().length() > 0);
        return a;
    }

    @Test
    public void theStoreHomeShowsTheStoreFollowsItAndFillsItsTabs() {
        login();
        StoreHomeActivity a = openStore("2001");
        assertEquals("Velvinex Flagship", ((TextView) a.findViewById(R.id.storeNameTV)).getText().toString());
        assertEquals("121" + a.getString(R.string.store_fans), ((TextView) a.findViewById(R.id.fanTotalTV)).getText().toString()); // 120 and the seeded user
        assertEquals("CN", ((TextView) a.findViewById(R.id.countryTV)).getText().toString());
        await(() -> a.getChatId() != null); // the user's RFQ chat with the store, made when there was none

        TextView follow = a.findViewById(R.id.attentionTV);
        // The first tap follows: the label turns to dynamic_yet_attention with a success toast.
        // The second tap turns it back to dynamic_attention.
        follow.performClick();
        await(() -> a.getString(R.string.dynamic_yet_attention).contentEquals(follow.getText()));
        assertEquals(a.getString(R.string.store_attention_success), toast());
        follow.performClick();
        await(() -> a.getString(R.string.dynamic_attention).contentEquals(follow.getText()));

        FragmentManager fm = a.getSupportFragmentManager();
        IndexHomeFragment home = page(fm, IndexHomeFragment.class);
        // The home tab is done once it shows one goods and a visible banner.
        await(() -> home.getGoodsAdapter().getData().size() == 1 && home.getBannerV().getVisibility() == View.VISIBLE);
        assertEquals("3001", home.getGoodsAdapter().getItem(0).getId()); // the goods tagged for every page of the store

        ((ViewPager) a.findViewById(R.id.contentVP)).setCurrentItem(1);
        idle();
        GoodsHomeFragment goods = page(fm, GoodsHomeFragment.class);
        Map<Integer, Integer> sizes = new HashMap<>(); // sub-tab type -> goods shown
        // Each poll runs later(300), then rebuilds the map from the sub-tab fragments. It ends
        // only when three sub-tab types are present and none shows zero goods.
        await(() -> {
            later(300);
            sizes.clear();
            for (Fragment f : goods.getChildFragmentManager().getFragments())
                sizes.put(((GoodsIndexFragment) f).getType(), ((GoodsIndexFragment) f).getGoodsAdapter().getData().size());
            return sizes.size() == 3 && !sizes.containsValue(0);
        });
        assertEquals(3, (int) sizes.get(0)); // popular: all the store's goods
        assertEquals(1, (int) sizes.get(2)); // custom
        assertEquals(2, (int) sizes.get(1)); // fast shipment

        // The remaining tabs are found by type, so their pager positions do not matter.
        IntroFragment intro = page(fm, IntroFragment.class);
        TextView type = intro.requireView().findViewById(R.id.companyTypeTV);
        await(() -> a.getString(R.string.store_manufacturer).contentEquals(type.getText()));
        StoreDynamicFragment dynamic = page(fm, StoreDynamicFragment.class);
        await(() -> dynamic.getDynamicAdapter().getData().size() == 3);
        StoreActivityFragment activity = page(fm, StoreActivityFragment.class);
        await(() -> activity.getActivityGoodsAdapter().getData().size() == 2); // its group buying and its live
    }

    @Test
    public void theProfileTabShowsWhenTheStoreAnswersBeforeThePagesAreMade() {
        ARouterHelper.toStoreHome(RuntimeEnvironment.getApplication(), "2001", null);
        // Trampoline runs io work inline during creation, so the store's answer arrives before the
        // intro fragment exists.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        StoreHomeActivity a = next(StoreHomeActivity.class); // event 51 is posted before the intro tab listens
        // Reset right away so later tests get the normal io scheduler.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        TextView type = page(a.getSupportFragmentManager(), IntroFragment.class).requireView().findViewById(R.id.companyTypeTV);
        await(() -> a.getString(R.string.store_manufacturer).contentEquals(type.getText()));
    }

    @Test
    public void withoutASignedInUserChatAsksForTheLoginAndThenOpensTheUsersChat() {
        StoreHomeActivity a = openStore("2002");
        // Without a user, the chat tap leads to the login screen.
        a.findViewById(R.id.chatCL).performClick();
        logInOnTheLoginScreen();
        await(() -> a.getChatId() != null); // fetched again for the user who logged in
        a.findViewById(R.id.chatCL).performClick();
        // After the login, the same tap starts the chat activity with the fetched chat id as its
        // id extra.
        assertEquals(a.getChatId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }
}
