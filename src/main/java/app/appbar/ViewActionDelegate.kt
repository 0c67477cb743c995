/*
 * Hands each view, unchanged, to the callback given at construction.
 */
package app.appbar

import android.view.View

internal class ViewActionDelegate(private val callback: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        callback(view)
    }
}
