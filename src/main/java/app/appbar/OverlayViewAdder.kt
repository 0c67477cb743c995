/*
 * Creates a MidSlot, appends it to the container with layout params from the view itself, then
 * returns it.
 */
package app.appbar

import android.content.Context

internal class OverlayViewAdder(
    private val container: AppBarView,
    private val context: Context
) : () -> MidSlot? {
    override fun invoke(): MidSlot? {
        return MidSlot(context, null, 0).also { view ->
            container.addView(view, view.createLayoutParams())
        }
    }
}
