package com.miretor.clique;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvinex.AppTest;

import module.common.data.respository.MemoryCacheRepository;
import module.common.data.respository.user.UserRepository;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the clique and dynamic tests share: a logged-out start, the seeded user, hosting a page, tapping rows. */
public abstract class CliqueTest extends AppTest {

    @Before
    public void loggedOut() {
        MemoryCacheRepository.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs the seeded user (id 1001) in as the log-in screen does. */
    protected static void login() {
        Thread t = new Thread(() -> UserRepository.getInstance().loginByPsw("demo@velvinex.test", "123456", 1));
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows a page on its own in an Activity, as a screen of the app hosts it. */
    protected static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    protected static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out on a phone-sized screen and returns the row at the adapter position. */
    protected static View row(RecyclerView rv, int n) {
        rv.scrollToPosition(n);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
        assertNotNull("row " + n + " not shown", holder);
        return holder.itemView;
    }

    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The screen the app started next, checked by class name. */
    protected static Intent started(String className) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the app opened by route: started when that screen is in the build, else ARouter reports it lost and nothing starts. */
    protected static Intent opened(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return new Intent();
        }
        return started(className);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
