/*
 * Logs the current session out through SessionCleaner when invoked.
 */
package setting

import com.dradalio.app.ui.activity.setting.SettingActivity
import app.session3.SessionCleaner

class SettingClearAction(
    val activity: SettingActivity,
) : () -> Unit {
    override fun invoke() {
        SessionCleaner.logout()
    }
}
