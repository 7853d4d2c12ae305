package module.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed or pasted text that holds an emoji.
 */
public class EmojiFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return EmojiHelper.containsEmoji(source.subSequence(start, end)) ? "" : null;
    }
}
