/*
 * When the EmptyModel response arrives, writes the settings param built by the push notification
 * view model into the cached user info and stores it back through UserSession. Nothing happens
 * when no user info is cached.
 */
package setting

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.setting.PushNotificationActivity
import app.storage2.UserSession

class PushNotificationSaveAction(
    val activity: PushNotificationActivity,
) : (EmptyModel) -> Unit {
    override fun invoke(model: EmptyModel) {
        UserSession.getUserInfo()?.also { userInfo ->
            userInfo.setExtSettings(
                activity
                    .viewModel
                    .buildSettingsParam()
            )
            UserSession.updateUserInfo(userInfo)
        }
    }
}
