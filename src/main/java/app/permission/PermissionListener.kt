package app.permission

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback

/**
 * Hooks around one PermissionUtil request (set as PermissionUtil.callback). onRationale runs just
 * before the system is asked; the results then pass through onDeniedResult (the permissions now
 * granted, and whether all asked ones are) and onRequestResult (the denied ones, and whether the
 * user chose never to be asked again), which hand them on to the request's callback.
 */
interface PermissionListener {

    fun onRationale(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
    }

    fun onDeniedResult(
        activity: Activity,
        allPermissions: MutableList<String>,
        resultPermissions: MutableList<String>,
        result: Boolean,
        callback: OnPermissionCallback?
    ) {
        callback?.onGranted(resultPermissions, result)
    }

    fun onRequestResult(
        activity: Activity,
        allPermissions: MutableList<String>,
        deniedPermissions: MutableList<String>,
        never: Boolean,
        callback: OnPermissionCallback?
    )
}
