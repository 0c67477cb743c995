/*
 * For a non-host user who lacks the overlay permission, saves false to the overlay_dialog_show
 * flag and shows the "popup" top prompt. Hosts, and users who already have the permission, see
 * nothing.
 */
package app.events

import app.storage2.AppSettings
import app.storage2.UserSession
import app.util.AppUtils
import com.dradalio.app.ui.activity.main.MainActivity
import app.permission.PermissionUtil

class OverlayPermissionCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (!UserSession.getConfigHolder().isHost
            && !PermissionUtil.isGranted(AppUtils.appContext, "android.permission.SYSTEM_ALERT_WINDOW")) {
            AppSettings.instance.saveFlag("overlay_dialog_show", false)
            activity.permissionHelper.showTopPopup("popup")
        }
    }
}
