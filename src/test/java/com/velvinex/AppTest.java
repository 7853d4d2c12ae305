package com.velvinex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvinex.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend replacement per test, the app pointed at it, and the steps a user's
 * device takes (run the main thread, let time pass, open what the app started).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Each test is a new process: no user kept in memory, no background work of an earlier test still running. */
    @Before
    public void startBackend() {
        module.common.data.respository.MemoryCacheRepository.getInstance().clear();
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        System.setProperty("velvinex.server", "http://127.0.0.1:" + Backend.start(0) + "/");
    }

    @After
    public void stopBackend() {
        Backend.stop();
    }

    /** Logs the seeded demo user in as the log-in screen does (the backend call, the stored user). */
    protected static module.common.data.entiry.UserInfo login() {
        module.common.data.DataResult<module.common.data.entiry.UserInfo> r = module.common.data.respository.user.UserRepository.getInstance().loginByPsw("demo@velvinex.test", "123456", 1);
        org.junit.Assert.assertEquals(200, r.getStatus());
        return r.getT();
    }

    /** The user logs the seeded demo user in on the log-in screen that the app opened. */
    protected static void logInOnTheLoginScreen() {
        module.user.login.password.LoginPswActivity login = next(module.user.login.password.LoginPswActivity.class);
        ((android.widget.EditText) login.findViewById(module.user.R.id.accountET)).setText("demo@velvinex.test");
        ((android.widget.EditText) login.findViewById(module.user.R.id.pswET)).setText("123456");
        login.findViewById(module.user.R.id.loginTV).performClick();
        await(login::isFinishing);
    }

    /** Takes a user's step and lets the background work it starts finish at once, as it does before a person's next step. */
    protected static void atOnce(Runnable step) {
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            step.run();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        idle();
    }

    /** Runs what is due on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on by ms, running what falls due. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (at most 10 s) until background work, such as a call to the backend, has brought about the condition. */
    protected static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The Activity the app started next, opened as the device would; fails if it is another or none. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!intent.getComponent().getClassName().equals(type.getName())) fail("started " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with the id in what the user sees: a shown dialog or popup first, then the Activity. */
    protected static <V extends View> V view(Activity activity, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            V v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null && v.isShown()) return v;
        }
        return activity.findViewById(id);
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

    /** Taps row n of the list as the user does (the row is scrolled into view first). */
    protected static void tapRow(RecyclerView rv, int n) {
        row(rv, n).performClick();
        idle();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }
}
