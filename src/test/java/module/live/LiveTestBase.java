package module.live;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import module.common.data.entiry.UserInfo;
import module.common.data.respository.user.UserRepository;
import module.goods.GoodsTestBase;

import static org.robolectric.Shadows.shadowOf;

/** What the live, video, gift, comment and picture tests share: logging in, waiting with the clock running, the player's url. */
public abstract class LiveTestBase extends GoodsTestBase {

    @Before
    public void nothingStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Like await, but the clock runs on too (frames, layout passes and delayed posts fall due). */
    protected static void waitFor(java.util.function.BooleanSupplier done) {
        await(() -> {
            later(20);
            return done.getAsBoolean();
        });
    }

    /** The url the player stand-in was set up with. */
    protected static String url(StandardGSYVideoPlayer player) {
        try {
            java.lang.reflect.Field f = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            return (String) f.get(player);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen the app started for a route into another area: its Intent, or null while that area is not in the build (ARouter then loses the route). */
    protected static android.content.Intent opened(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return started(className);
    }

    /** The shown view with this text under root (e.g. a row of a popup list). */
    protected static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Runs a backend call off the main thread, as the presenters do, and returns its result. */
    protected static <T> T call(java.util.concurrent.Callable<T> c) {
        Object[] r = new Object[1];
        Thread t = new Thread(() -> {
            try {
                r[0] = c.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        @SuppressWarnings("unchecked") T result = (T) r[0];
        return result;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
