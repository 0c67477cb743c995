/*
 * Click handler for the overlay prompt's deny button: reports the refusal event, then dismisses
 * the prompt.
 */
package app.page

import android.view.View
import app.upload2.EventReporter

class OverlayPermissionDenyClick(private val permissionView: OverlayPermissionView) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        EventReporter.instance.report("basis_top_popup_not_allow_click", false)
        permissionView.dismiss()
    }
}
