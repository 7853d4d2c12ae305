/*
 * Shows short or long toasts, skipping null contexts and null or empty messages.
 */
package module.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void setMessage(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showMessageLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        // The application context means the toast holds no reference to the calling activity.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
