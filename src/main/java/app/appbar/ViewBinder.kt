/*
 * Assigns the captured view, possibly null, to each builder's view property.
 */
package app.appbar

import android.view.View

internal class ViewBinder(private val view: View?) : (ViewBuilder) -> Unit {
    override fun invoke(viewBuilder: ViewBuilder) {
        viewBuilder.view = view
    }
}
