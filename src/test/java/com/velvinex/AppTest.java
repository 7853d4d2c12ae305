package com.velvinex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }
}
