/*
 * Wraps the hint in a SpannableString with one AbsoluteSizeSpan over all of it, so only the hint
 * takes that size and typed text keeps the field's own.
 */
package util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * Sets an EditText's hint in a text size of its own, given in dp.
 */
public class HintTextUtils {

    public static void setHint(String hint, int sizeDp, EditText editText) {
        SpannableString text = new SpannableString(hint);
        // true marks the size as dp, scaled by screen density; the span runs from 0 to the length,
        // for example 0 to 4 for a four-character hint.
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }

    /**
     * Gives the same result as setHint.
     */
    public static void setStyledHint(String hint, int sizeDp, EditText editText) {
        setHint(hint, sizeDp, editText);
    }
}
