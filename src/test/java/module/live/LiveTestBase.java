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

    /** Logs the seeded demo user in as the log-in screen does. */
    protected static UserInfo login() {
        UserInfo[] u = new UserInfo[1];
        Thread t = new Thread(() -> u[0] = UserRepository.getInstance().loginByPsw("demo@velvinex.test", "123456", 1).getT());
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return u[0];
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
