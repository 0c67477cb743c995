package app.page

import android.Manifest
import android.view.View
import app.upload2.EventReporter
import app.util.PermissionUtil

class OverlayPermissionAllowClick(private val permissionView: OverlayPermissionView) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        // Set before the permission request; the callback gets this same view.
        permissionView.allowClicked = true
        PermissionUtil(permissionView.context).apply {
            addPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)
            setCallback(OverlayPermissionCallback(permissionView))
        }
        // Reported on every tap, whatever the request's outcome.
        EventReporter.report("basis_top_popup_allow_click", false)
    }
}
