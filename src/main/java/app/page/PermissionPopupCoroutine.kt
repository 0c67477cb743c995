/*
 * Suspends while it checks the camera, audio and notification permissions and shows a popup when
 * any of them is missing. It then requests the overlay permission only if the result is true. The
 * popup's grant callback and its dismiss listener both receive the same continuation.
 */
package app.page

import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialog.DismissCallbackListener
import app.util.AppUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.permission.PermissionUtil

suspend fun OverlayPermissionHelper.permissionPopupCoroutine(fragmentManager: FragmentActivity) {
    // Resumes with true right away when all permissions are granted, else once the popup reports it.
    val permissionGranted = suspendCancellableCoroutine<Boolean> { continuation ->
        val required = listOf(
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.NOTIFICATION_SERVICE"
        )

        // Checks against the app context, so the result does not depend on the activity passed in.
        val allGranted = required.all { PermissionUtil.isGranted(AppUtils.appContext, it) }
        if (allGranted) {
            continuation.takeIf { it.isActive }?.resume(true)
        } else {
            val popup = PermissionPopup(fragmentManager).apply {
                // A grant resumes with true through the active-check wrapper, so a repeated
                // callback after resumption is ignored.
                onGranted = ContinuationResumeCallback(continuation)
                dismissListener = DismissCallbackListener(this,
                    InterviewReadyAction(continuation, this))
            }
            popup.show()
        }
    }
    if (permissionGranted) {
        requestOverlayPermission(fragmentManager, "popup")
    }
}
