/*
 * Runs a popup that, on retry, asks for camera, audio and notification service permissions in that
 * order. Its three live flags mirror the current grant state as read in checkPermissions, and the
 * binding reads them together with the close and retry commands. Each request suspends the
 * coroutine until its callback resumes it. The first false stops the chain, and onGranted runs
 * before the sheet is dismissed only when all three resume with true. For camera and audio, a
 * permanent denial opens a settings dialog that can re-request the denied permissions through a
 * hidden fragment.
 */
package app.page

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.PayStateBaseBinding
import app.dialog.SettingsDialog
import app.holder.ClickHolder
import app.livedata.BooleanLiveData
import app.overlay.BottomSheetBase
import app.permission.PermissionFragment
import app.permission.PermissionListener
import app.permission.PermissionUtil
import com.hjq.permissions.OnPermissionCallback as ResultCallback
import app.util.AppUtils.appContext
import app.view.setOnClickDebounced
import com.dradalio.app.R
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class PermissionPopup(
    val activity: FragmentActivity
) : BottomSheetBase(activity) {

    @JvmField val cameraGranted = BooleanLiveData(false)
    @JvmField val audioGranted = BooleanLiveData(false)
    @JvmField val notificationGranted = BooleanLiveData(false)

    /**
     * Invoked only after all three requests in retryCommand have resumed with true.
     */
    var onGranted: (() -> Unit)? = null

    @JvmField val closeCommand = ClickHolder {
        dismissSheet()
    }

    @JvmField val retryCommand = ClickHolder {
        activity.lifecycleScope.launch {
            // The coroutine stays suspended until the callback given this continuation resumes it,
            // so nothing after this line runs if it is never resumed.
            val camera = suspendCoroutine<Boolean> { continuation ->
                PermissionUtil(activity).apply {
                    permission(Manifest.permission.CAMERA)
                    callback = PermissionCallback()
                    request(MediaPermissionCallback(this@PermissionPopup, continuation))
                }
            }

            if (!camera) return@launch

            val audio = suspendCoroutine<Boolean> { continuation ->
                PermissionUtil(activity).apply {
                    permission(Manifest.permission.RECORD_AUDIO)
                    callback = PermissionCallback()
                    request(CameraPermissionCallback(this@PermissionPopup, continuation))
                }
            }

            if (!audio) return@launch

            // No PermissionCallback is set here, so a permanent denial of this permission does not
            // open this class's settings dialog.
            val notification = suspendCoroutine<Boolean> { continuation ->
                PermissionUtil(activity).apply {
                    permission("android.permission.NOTIFICATION_SERVICE")
                    request(LocationPermissionCallback(this@PermissionPopup, continuation))
                }
            }

            if (!notification) return@launch

            onGranted?.invoke()
            dismissSheet()
        }
    }

    override fun createView(inflater: LayoutInflater): View = PayStateBaseBinding.inflate(inflater, null,
        false).apply {
        lifecycleOwner = this@PermissionPopup
        setVisible(false)
        setViewModel(this@PermissionPopup)
    }.root

    /**
     * Reads the current grant state of the three permissions into the live flags without
     * requesting anything.
     */
    override fun checkPermissions() {
        cameraGranted.value =
            PermissionUtil.isGranted(appContext, Manifest.permission.CAMERA)
        audioGranted.value =
            PermissionUtil.isGranted(appContext, Manifest.permission.RECORD_AUDIO)
        notificationGranted.value =
            PermissionUtil.isGranted(appContext, "android.permission.NOTIFICATION_SERVICE")
    }

    /**
     * Centers the sheet at full width over a 60% dim and lets the dialog be cancelled.
     */
    override fun configurePopup() {
        this.setGravity(Gravity.CENTER)
        this.setFullWidth(true)
        this.setDimAmount(0.6f)
        this.dialog.setCancelable(true)
    }

    inner class PermissionCallback : PermissionListener {

        /**
         * Passes the denial to the result callback first. Then, when never is true, it shows the
         * settings dialog.
         */
        override fun onRequestResult(
            activity: Activity,
            allPermissions: MutableList<String>,
            deniedPermissions: MutableList<String>,
            never: Boolean,
            callback: ResultCallback?
        ) {
            callback?.onDenied(deniedPermissions, never)

            if (never) {
                showSettingsDialog(activity, allPermissions, deniedPermissions, callback)
            }
        }

        override fun onRationale(
            activity: Activity,
            allPermissions: MutableList<String>,
            callback: ResultCallback?
        ) {
            super.onRationale(activity, allPermissions, callback)
        }

        override fun onDeniedResult(
            activity: Activity,
            allPermissions: MutableList<String>,
            resultPermissions: MutableList<String>,
            result: Boolean,
            callback: ResultCallback?
        ) {
            super.onDeniedResult(activity, allPermissions, resultPermissions, result, callback)
        }

        fun showSettingsDialog(
            activity: Activity,
            allPermissions: MutableList<String>,
            deniedPermissions: MutableList<String>,
            callback: ResultCallback?
        ) {
            // There is nothing to re-request when the list is empty, so no dialog is shown.
            if (allPermissions.isEmpty()) {
                return
            }

            val alertDialog =
                SettingsDialog(activity, allPermissions, "You need to allow necessary permissions in Settings manually", "OK", "Cancel", -1, -1)
            // Back and outside touches do not cancel the dialog, so only its buttons close it.
            alertDialog.setCancelable(false)
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()

            alertDialog.views.confirmButton.setOnClickDebounced {
                alertDialog.dismiss()
                val permissionRequest = PermissionRequest(callback, allPermissions, this@PermissionCallback, activity)
                val args = Bundle()
                // Only the denied permissions are re-requested. The cast requires
                // deniedPermissions to be an ArrayList at runtime and throws ClassCastException
                // otherwise.
                args.putStringArrayList("request_permissions", deniedPermissions as ArrayList<String>)
                val permissionFragment = PermissionFragment()
                permissionFragment.setArguments(args)
                permissionFragment.setRetainInstance(true)
                permissionFragment.isInvisible = true
                permissionFragment.request = permissionRequest
                // The retained, invisible fragment carries the request. It is added by tag without
                // a container and committed allowing state loss, so the commit does not throw if
                // the activity has already saved its state.
                activity.getFragmentManager()
                    .beginTransaction()
                    .add(permissionFragment, permissionFragment.toString())
                    .commitAllowingStateLoss()
            }

            // The cancel button is only wired up when the dialog was given a cancel text
            val cancelButton = if (alertDialog.cancelText != null) alertDialog.views.cancelButton else null
            cancelButton?.setOnClickDebounced {
                alertDialog.dismiss()
            }

        }
    }

}
