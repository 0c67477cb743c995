/*
 * Creates a StartSlot with the given context, adds it to the container using the slot's own layout
 * params, and returns it.
 */
package app.appbar

import android.content.Context

internal class FooterViewAdder(
    private val container: AppBarView,
    private val context: Context
) : () -> StartSlot? {
    override fun invoke(): StartSlot? {
        return StartSlot(context, null, 0, 6).also { slot ->
            container.addView(slot, slot.createLayoutParams())
        }
    }
}
