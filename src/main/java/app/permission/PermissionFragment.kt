package app.permission

import android.app.Fragment
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.hjq.permissions.OnPermissionPageCallback

/**
 * A view-less fragment (of the platform's fragment manager) that opens the settings page for the
 * permissions in its arguments ("request_permissions") and, once the user is back, tells its
 * request whether they are all granted now, then removes itself. The page is the overlay or
 * notification page when one of those is asked for, else the app's details page.
 */
class PermissionFragment : Fragment() {

    /**
     * Set by whoever adds the fragment to run [request]. A copy the system recreates after the
     * process was killed has it false and no request, and only removes itself.
     */
    var isInvisible = false

    var request: OnPermissionPageCallback? = null

    private var started = false

    override fun onResume() {
        super.onResume()
        if (!isInvisible) {
            remove()
            return
        }
        if (started) return
        started = true
        val activity = activity ?: return
        val intent = permissions().firstNotNullOfOrNull { PermissionUtil.settingsIntent(activity, it) }
            ?: Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        try {
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            finishRequest()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            finishRequest()
        }
    }

    private fun permissions(): List<String> = arguments?.getStringArrayList(REQUEST_PERMISSIONS).orEmpty()

    private fun finishRequest() {
        val activity = activity
        val target = request
        request = null
        remove()
        if (activity == null || target == null) return
        if (permissions().all { PermissionUtil.isGranted(activity, it) }) {
            target.onGranted()
        } else {
            target.onDenied()
        }
    }

    private fun remove() {
        if (isAdded) {
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    companion object {
        const val REQUEST_PERMISSIONS = "request_permissions"
        private const val REQUEST_CODE = 1025
    }
}
