/*
 * Declares a single check of whether something is available for a given Context.
 */
package update2;

import android.content.Context;

public interface ContextCheck {
    boolean isAvailable(Context context);
}
