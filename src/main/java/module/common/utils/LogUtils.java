/*
 * Writes info-level Logcat lines, by default under one fixed tag; String.valueOf turns a null
 * message into the text "null".
 */
package module.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "velvinex";
    private static boolean isOpen = true;

    public static boolean isIsOpen() {
        return isOpen;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isOpen) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
