/*
 * Covers the splash screen's privacy consent on first start and the routes into the main screen,
 * under the Chinese locale qualifier. Whether the consent dialog shows depends on the "firstOpen"
 * preference: agreeing stores false, while refusing leaves it at its default.
 */
package com.velvinex;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.velvinex.main.MainActivity;

import module.common.utils.ARouterHelper;
import module.common.utils.SPHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "zh-rCN")
public class AppStartTest extends AppTest {

    @Test
    public void firstStartInChineseAsksForPrivacyConsentThenOpensMainWithItsTabs() {
        SplashActivity splash = open(SplashActivity.class);
        // view looks in the shown consent dialog before the Activity.
        String content = ((android.widget.TextView) view(splash, R.id.contentTV)).getText().toString();
        assertTrue(content.contains(splash.getString(R.string.tag_privacy_protocol)));

        view(splash, R.id.agreeTV).performClick();
        idle();
        // next fails unless MainActivity is the next screen started.
        MainActivity main = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(false, SPHelper.get(splash, "firstOpen", true));
        assertEquals(5, ((CommonTabLayout) main.findViewById(R.id.commonTabLayout)).getTabCount());
        assertEquals(5, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // With the preference already false, the splash skips the dialog.
        SPHelper.put(RuntimeEnvironment.getApplication(), "firstOpen", false);
        SplashActivity splash = open(SplashActivity.class);
        assertNull(view(splash, R.id.agreeTV));
        // The main screen is started after a delay on the main looper; 2.5 s of clock lets it fall
        // due.
        later(2500);
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRefusalWarnsAndSecondClosesTheApp() {
        SplashActivity splash = open(SplashActivity.class);
        View refuse = view(splash, R.id.unagreeTV);
        // The first refusal only warns and keeps the splash open.
        refuse.performClick();
        idle();
        assertEquals(splash.getString(R.string.you_need_agree), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        // The second refusal finishes the splash without starting anything or storing consent.
        refuse.performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(true, SPHelper.get(splash, "firstOpen", true));
    }

    @Test
    public void routePathOpensItsActivity() {
        // The router resolves this path to MainActivity.
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/app/HomeActivity");
        next(MainActivity.class);
    }
}
