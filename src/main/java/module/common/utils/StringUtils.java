/*
 * Small string helpers for display: null-safe text, masking the middle of phone numbers,
 * one-argument formatting and an .mp4 check.
 */
package module.common.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * null becomes "", anything else its text.
     */
    public static String packNull(Object s) {
        return s == null ? "" : String.valueOf(s);
    }

    /**
     * Hides the middle of a phone number: 13812345678 -> 138****5678.
     */
    public static String phonePartHide(String phone) {
        // Shorter numbers are returned as they are, because keeping 3 characters at the front and
        // 4 at the end needs 7 characters.
        if (phone == null || phone.length() < 7) {
            return packNull(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String format(String format, String arg) {
        return String.format(format, arg);
    }

    public static boolean isMp4Url(String url) {
        // Locale.ROOT keeps lowercasing the same on every device language. The check finds .mp4
        // anywhere in the URL, including a query string.
        return url != null && url.toLowerCase(Locale.ROOT).contains(".mp4");
    }
}
