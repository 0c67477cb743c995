/*
 * After a successful registration, logs it, saves the returned user with the flag true, opens the
 * gender selection screen, and posts login_success, in that order.
 */
package app.login

import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.login.GenderActivityCreator
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import app.bus.ModuleMarkerE
import app.log2.AppLogger
import app.storage2.UserSession

internal class RegisterSuccessHandler(private val activity: InputVerificationCodeActivity) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        AppLogger.backend.logger().i("verAct", "register suc")
        UserSession.instance.saveUser(userInfo, true)
        GenderActivityCreator.create().start(activity)
        ModuleMarkerE.postEvent("login_success")
    }
}
