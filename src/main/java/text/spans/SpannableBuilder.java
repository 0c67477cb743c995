/*
 * Subclasses SpannableStringBuilder without adding members, so it behaves exactly like that class.
 */
package text.spans;

import android.text.SpannableStringBuilder;

public final class SpannableBuilder extends SpannableStringBuilder {
}
