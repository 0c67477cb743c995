/*
 * Spannable string whose constructor accepts null and stores it as empty text.
 */
package text.spans;

import android.text.SpannableString;

public final class SafeSpannableString extends SpannableString {
    public SafeSpannableString(CharSequence charSequence) {
        super(charSequence == null ? "" : charSequence);
    }
}
