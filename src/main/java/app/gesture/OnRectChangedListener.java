/*
 * Callback that receives a single RectF from its caller.
 */
package app.gesture;

import android.graphics.RectF;

public interface OnRectChangedListener {
    void onRectChanged(RectF rect);
}
