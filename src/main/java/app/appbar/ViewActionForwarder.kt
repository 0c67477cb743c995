/*
 * Calls the stored callback with whatever view it is invoked with.
 */
package app.appbar

import android.view.View

internal class ViewActionForwarder(
    private val callback: (View) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback(view)
    }
}
