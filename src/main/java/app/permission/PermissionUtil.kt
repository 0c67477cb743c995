package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Permission checks of the app. The overlay permission is not a runtime permission: it is granted
 * in the system settings and read through [Settings.canDrawOverlays].
 */
class PermissionUtil {
    companion object {
        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean {
            if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
            }
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
