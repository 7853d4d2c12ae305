package com.miretor.clique;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvinex.AppTest;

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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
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
