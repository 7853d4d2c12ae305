/*
 * Walks text one code point at a time and reports whether any code point falls in a fixed set of
 * ranges or single values.
 */
package module.common.utils;

import android.app.Application;

/**
 * Tells emoji characters apart from text (EmojiFilter keeps them out of inputs).
 */
public class EmojiHelper {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean containsEmoji(CharSequence text) {
        // Steps by charCount so that a surrogate pair is read as one code point; any code point
        // above 0xFFFF advances i by 2.
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // A code point counts if it lies in any of the three ranges or equals one of the three
        // single values listed.
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3;
    }
}
