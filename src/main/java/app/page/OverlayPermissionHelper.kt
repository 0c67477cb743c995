/*
 * Asks for the overlay permission and suspends until there is an answer. When the permission is
 * already granted, the result is true at once. Otherwise an OverlayPermissionView is shown and the
 * Boolean passed to its callback becomes the result. showTopPopup runs this in the activity's
 * lifecycle scope and discards the result.
 */
package app.page

import android.Manifest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionUtil
import app.upload2.EventReporter
import app.util.AppUtils.appContext
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OverlayPermissionHelper(var fragment: FragmentActivity?) {
    fun showTopPopup(resaon: String) {
        // Does nothing while fragment is null.
        fragment?.let { fragment ->
            fragment.lifecycleScope.launch {
                requestOverlayPermission(fragment, resaon)
            }
        }
    }

    suspend fun requestOverlayPermission(
        fragment: FragmentActivity,
        reason: String
    ): Boolean = suspendCoroutine { continuation ->
        if (PermissionUtil.isGranted(appContext, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            continuation.resume(true)
        } else {
            val popupView = OverlayPermissionView(fragment, reason) {
                continuation.resume(it)
            }
            // Reports the show event and configures the popup only when the view is not already
            // showing.
            if (popupView.isShowing.not()) {
                EventReporter.instance.report("basis_top_popup_show", false)

                popupView.show()
                popupView.resetState()
                popupView.setFullWidth(true)
                popupView.resetState()
                popupView.setCancelable(true)
            }
        }
    }
}
