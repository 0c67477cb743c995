/*
 * Function object that passes each view straight to the wrapped callback.
 */
package app.appbar

import android.view.View

internal class ViewActionAdapter(
    private val callback: (View) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback(view)
    }
}
