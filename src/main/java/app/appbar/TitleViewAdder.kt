/*
 * Creates a MidAlignSlot, adds it to the container with layout params the slot provides, and
 * returns the new slot.
 */
package app.appbar

import android.content.Context

internal class TitleViewAdder(
    private val container: AppBarView,
    private val context: Context
) : () -> MidAlignSlot? {
    override fun invoke(): MidAlignSlot? {
        return MidAlignSlot(context, null, 0, 6).also { slot ->
            container.addView(slot, slot.createLayoutParams())
        }
    }
}
