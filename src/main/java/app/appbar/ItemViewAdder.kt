/*
 * Creates an EndSlot, adds it to the container with the slot's own layout params, and returns that
 * same slot.
 */
package app.appbar

import android.content.Context

internal class ItemViewAdder(
    private val container: AppBarView,
    private val context: Context
) : () -> EndSlot? {
    override fun invoke(): EndSlot {
        return EndSlot(context, null, 0, 6).also { slot ->
            container.addView(slot, slot.createLayoutParams())
        }
    }
}
