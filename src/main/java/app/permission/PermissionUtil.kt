package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback

/**
 * Permission checks and requests of the app. The overlay permission and the notification switch
 * ("android.permission.NOTIFICATION_SERVICE") are not runtime permissions: they are granted in the
 * system settings, so a request for them opens the settings page and reads the state again on
 * return.
 */
class PermissionUtil(private val context: Context) {

    private val permissions = ArrayList<String>()

    /** Hooks around the request (rationale, results); without one the callback gets the results. */
    var callback: PermissionListener? = null

    fun permission(permission: String): PermissionUtil {
        if (!permissions.contains(permission)) {
            permissions.add(permission)
        }
        return this
    }

    /**
     * Asks for the permissions added so far. With all of them granted the callback gets
     * onGranted(all, true) at once; without an activity to ask from, the missing ones go to
     * onDenied.
     */
    fun request(callback: OnPermissionCallback) {
        val asked = ArrayList(permissions)
        val denied = asked.filter { !isGranted(context, it) }
        if (denied.isEmpty()) {
            callback.onGranted(asked, true)
            return
        }
        val activity = findActivity(context)
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callback.onDenied(denied, false)
            return
        }
        this.callback?.onRationale(activity, asked, callback)
        val fragment = PermissionRequestFragment()
        fragment.permissions = asked
        fragment.callback = callback
        fragment.listener = this.callback
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, PermissionRequestFragment.TAG)
            .commitAllowingStateLoss()
    }

    companion object {
        const val NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE"

        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean {
            if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
            }
            if (permission == NOTIFICATION_SERVICE) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /** The settings page that grants [permission], or null for a runtime permission. */
        @JvmStatic
        fun settingsIntent(context: Context, permission: String): Intent? = when (permission) {
            Manifest.permission.SYSTEM_ALERT_WINDOW ->
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            NOTIFICATION_SERVICE ->
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            else -> null
        }

        /** True when the user chose never to be asked again for a denied runtime permission. */
        @JvmStatic
        fun isDoNotAskAgain(activity: Activity, permission: String): Boolean =
            settingsIntent(activity, permission) == null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        private fun findActivity(context: Context): FragmentActivity? {
            var current: Context? = context
            while (current != null) {
                if (current is FragmentActivity) return current
                current = (current as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
