/*
 * Calling setListener creates an instance that registers a global-layout callback on the
 * activity's decor view. On each layout the callback measures the visible window frame and
 * compares its height with the last height it kept. A drop of more than 200 px is reported as the
 * keyboard showing, and a rise of more than 200 px as the keyboard hiding.
 */
package module.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the changes of the window's visible height.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first layout only records the starting height, so no event fires for it.
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            // Changes under 200 px are bars or layout, not the keyboard.
            if (visibleHeight - height > 200) {
                if (listener != null) {
                    // The gap is the keyboard's height: 1800 px visible before and 1000 px now
                    // gives keyBoardShow(800).
                    listener.keyBoardShow(visibleHeight - height);
                }
                // The stored height moves only after a change above 200 px, so smaller changes are
                // measured against the old height.
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                if (listener != null) {
                    listener.keyBoardHide(height - visibleHeight);
                }
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
