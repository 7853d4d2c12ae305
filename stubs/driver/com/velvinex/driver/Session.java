// Start command (not part of the app): one running app session and the commands that drive it.
package com.velvinex.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device and its user (host part, Robolectric): opens the app's launcher Activity, then reads
 * commands from standard input and prints what a user would see. Activities that the app starts are opened in
 * turn and closed when they finish; nothing here answers for the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    private static final String HELP = "commands: screen | tap <id-name, text or link text> | type <id-name> <text> | key <id-name>"
            + " | scroll <id-name> <dy> | item <list or banner id-name> <n> | back | wait [ms]"
            + " | start <route or Activity class> [key=value | key:i=1 | key:b=true ...] | shot <file.png> | quit";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Locale locale = Locale.forLanguageTag(System.getProperty("driver.lang", "en"));
        Locale.setDefault(locale);
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        System.out.println("ready; " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            if (w[0].equals("quit")) break;
            try {
                command(w, line.trim().substring(w[0].length()).trim());
            } catch (Throwable t) {
                System.out.println("error: " + t);
            }
        }
        System.out.println(stack.isEmpty() ? "the app has closed" : "bye");
    }

    private void command(String[] w, String rest) throws Exception {
        switch (w[0]) {
            case "screen": screen(); return;
            case "tap": tap(rest); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "key": key((EditText) find(w[1])); break;
            case "scroll": scroll(find(w[1]), Integer.parseInt(w[2])); break;
            case "item": item(find(w[1]), Integer.parseInt(w[2])); break;
            // Back goes straight to the top Activity's onBackPressed, even while a dialog shows.
            // On a device the back key reaches the dialog's window first, which cancels a
            // cancelable dialog.
            case "back": top().onBackPressed(); break;
            case "wait": pass(w.length > 1 ? Integer.parseInt(w[1]) : 2000); return;
            case "start": start(rest.split("\\s+")); break;
            case "shot": shot(w[1]); return;
            default: System.out.println(HELP); return;
        }
        frames();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread, opens the Activities started meanwhile and closes the finished ones. */
    private void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                continue;
            }
            int j = stack.size() - 1;
            while (j >= 0 && !stack.get(j).get().isFinishing()) j--;
            if (j < 0) break;
            close(j);
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets time pass: background work (the backend's answers) lands and delayed posts run. */
    private void pass(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 100) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
            for (View root : roots()) draw(root);
        }
    }

    private void open(Intent intent) {
        // Intents that name no component class, such as those meant for other apps, are only
        // printed here. A device would resolve them through the package manager and open the
        // matching app.
        if (intent.getComponent() == null) {
            System.out.println("intent for another app: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("no such screen: " + intent.getComponent().getClassName());
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        // Robolectric builds each Activity and takes it through create, start and resume at once.
        // Launch modes and intent flags are not applied as a device would apply them.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("opened " + cls.getName());
    }

    private void close(int j) {
        ActivityController<? extends Activity> c = stack.remove(j);
        Activity a = c.get();
        if (j > 0) {
            try {
                shadowOf(stack.get(j - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
        }
        if (!a.isDestroyed()) c.pause().stop().destroy();
        System.out.println("closed " + a.getClass().getName());
        if (j == stack.size() && j > 0) stack.get(j - 1).restart().resume();
    }

    /** The windows a user sees, topmost first: shown dialogs and popups, then the current Activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) roots.add(0, d.getWindow().getDecorView());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private String idName(View v) {
        try {
            return v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void screen() {
        frames();
        System.out.println("activity " + top().getClass().getName());
        if (top() instanceof FragmentActivity) fragments(((FragmentActivity) top()).getSupportFragmentManager(), "  ");
        for (View root : roots()) {
            if (root != top().getWindow().getDecorView()) System.out.println("popup:");
            list(root, "  ");
        }
    }

    private void fragments(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            if (!f.isVisible() || !f.isMenuVisible()) continue;
            System.out.println(indent + "fragment " + f.getClass().getName());
            fragments(f.getChildFragmentManager(), indent + "  ");
        }
    }

    private void list(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return;
        String id = idName(v), text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) text = "hint: " + ((EditText) v).getHint();
        String extra = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? " (" + ((RecyclerView) v).getAdapter().getItemCount() + " rows)"
                : v instanceof ViewPager ? " (page " + ((ViewPager) v).getCurrentItem() + ")" : "";
        if (!id.isEmpty() || !text.isEmpty() || !extra.isEmpty())
            System.out.println(indent + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName() + extra + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) list(g.getChildAt(i), id.isEmpty() ? indent : indent + "  ");
        }
    }

    private View find(String key) {
        for (int pass = 0; pass < 4; pass++)
            for (View root : roots()) {
                View v = find(root, key, pass);
                if (v != null) return v;
            }
        throw new IllegalArgumentException("nothing shown is called \"" + key + "\"");
    }

    private View find(View v, String key, int pass) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (pass == 0 ? idName(v).equals(key) : pass == 2 ? link(v, key) != null : text != null && (pass == 1 ? text.equals(key) : text.contains(key))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key, pass);
                if (found != null) return found;
            }
        return null;
    }

    /** The link (ClickableSpan) of a TextView's text whose words hold the key, if any. */
    private ClickableSpan link(View v, String key) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
        if (t instanceof Spanned)
            for (ClickableSpan c : ((Spanned) t).getSpans(0, t.length(), ClickableSpan.class))
                if (t.subSequence(((Spanned) t).getSpanStart(c), ((Spanned) t).getSpanEnd(c)).toString().contains(key)) return c;
        return null;
    }

    private void tap(String key) {
        View v = find(key);
        ClickableSpan link = link(v, key);
        if (link != null) link.onClick(v);
        else click(v);
    }

    /** The keyboard's action key on a field: the action its imeOptions set, handed to its OnEditorActionListener. */
    private void key(EditText e) {
        e.requestFocus();
        shadowOf(top()).setCurrentFocus(e); // Robolectric keeps the Activity's current focus apart from its views
        e.onEditorAction(e.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    /** A finger's slow drag (no fling) from the middle of the view's shown part: past the touch slop, then dy px up. */
    private void scroll(View v, int dy) {
        Rect shown = new Rect();
        v.getGlobalVisibleRect(shown);
        int x = shown.centerX(), y = shown.centerY() - Integer.signum(dy) * (ViewConfiguration.get(v.getContext()).getScaledTouchSlop() + 1);
        int steps = Math.abs(dy) / 10 + 2;
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x, shown.centerY());
        for (int i = 0; i <= steps; i++) touch(v, t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / steps);
        touch(v, t, t + 10 * steps + 100, MotionEvent.ACTION_UP, x, y - dy);
    }

    private void touch(View v, long down, long t, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A tap here is only performClick on the view or its nearest clickable ancestor, with no touch
     * events. Unlike a finger on a device, it fires no OnTouchListener and sets no pressed state.
     */
    private void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private void item(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            layout(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("no row " + n);
            h.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // The row view handed to the item listener is a fresh one from the adapter, not the
            // row on screen that a tap on a device would give.
            av.performItemClick(av.getAdapter().getView(n, null, av), n, av.getItemIdAtPosition(n));
        } else if (list instanceof Banner) {
            ViewPager pager = (ViewPager) ((Banner) list).getChildAt(0);
            if (pager.getAdapter() == null || n >= pager.getAdapter().getCount()) throw new IllegalArgumentException("no page " + n);
            pager.setCurrentItem(n, false);
            layout(pager);
            for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n);
        } else {
            throw new IllegalArgumentException(idName(list) + " is no list");
        }
    }

    private void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    private void start(String[] w) {
        Bundle extras = new Bundle();
        for (int i = 1; i < w.length; i++) {
            String[] kv = w[i].split("=", 2);
            String key = kv[0].replaceAll(":.*", ""), type = kv[0].contains(":") ? kv[0].replaceAll(".*:", "") : "s";
            if (type.equals("i")) extras.putInt(key, Integer.parseInt(kv[1]));
            else if (type.equals("l")) extras.putLong(key, Long.parseLong(kv[1]));
            else if (type.equals("b")) extras.putBoolean(key, Boolean.parseBoolean(kv[1]));
            else extras.putString(key, kv[1]);
        }
        if (w[0].startsWith("/")) ARouter.getInstance().build(w[0]).with(extras).navigation(top());
        else top().startActivity(new Intent().setClassName(app, w[0]).putExtras(extras));
    }

    /** A frame of the window: its drawing, which also moves the scrolls that run on draw. */
    private Bitmap draw(View root) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    /**
     * Settles, then draws the windows' frames while an animation runs (Robolectric draws no window itself, and a
     * ViewPager's scroll to a tapped tab moves only on draw), at most a second.
     */
    private void frames() {
        settle();
        for (int i = 0; i < 60; i++) {
            for (View root : roots()) draw(root);
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > SystemClock.uptimeMillis() + 20) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            settle();
        }
    }

    private void shot(String file) throws Exception {
        Bitmap b = draw(roots().get(0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }
}
