/*
 * Reads the system status bar height from the framework's status_bar_height dimension and applies
 * it as a view's top margin.
 */
package module.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the resource wasn't found, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves the view below the status bar, for screens that draw under it.
     */
    public static void setMarginStatusBarHeight(Context context, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only layout params that have margins can take the height; otherwise the view is left
        // unchanged. setLayoutParams asks for a new layout.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = getStatusHeight(context);
            view.setLayoutParams(lp);
        }
    }
}
