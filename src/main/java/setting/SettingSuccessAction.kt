/*
 * When the EmptyModel response arrives, shows a toast from a string resource on the settings
 * screen, then logs the session out through SessionCleaner.
 */
package setting

import com.dradalio.app.R
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.setting.SettingActivity
import app.session3.SessionCleaner
import app.util.AppUtils
import app.util.showToastDefaults

class SettingSuccessAction(
    val activity: SettingActivity,
) : (EmptyModel) -> Unit {
    override fun invoke(model: EmptyModel) {
        activity.showToastDefaults(AppUtils.appContext.getString(R.string.wy))
        SessionCleaner.logout()
    }
}
