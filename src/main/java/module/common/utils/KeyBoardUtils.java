/*
 * Hides the soft keyboard from the window that owns the given token. A null token or context makes
 * the call do nothing.
 */
package module.common.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    public static void closeKeybord(IBinder windowToken, Context context) {
        if (windowToken == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
