/*
 * Click handler for the overlay prompt's allow button: marks the view as clicked, then requests
 * the draw-over-other-apps permission and reports an event.
 */
package app.page

import android.Manifest
import android.view.View
import app.upload2.EventReporter
import app.permission.PermissionUtil

class OverlayPermissionAllowClick(private val permissionView: OverlayPermissionView) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        permissionView.allowClicked = true
        PermissionUtil(permissionView.context).apply {
            permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
            request(OverlayPermissionCallback(permissionView))
        }
        EventReporter.instance.report("basis_top_popup_allow_click", false)
    }
}
