/*
 * When the EmptyModel result arrives, writes fixed profile defaults to the user session: female,
 * heterosexual and role "anchor". It then opens the name entry screen and posts login_success. The
 * payload is not read.
 */
package app.login

import com.dradalio.app.model.UserSex
import com.dradalio.app.model.UserSexual
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity
import com.dradalio.app.ui.activity.login.NameActivityCreator
import app.bus.ModuleMarkerE
import app.storage2.UserSession

internal class ProfileDefaultsHandler(private val activity: InputVerificationCodeActivity) : (EmptyModel) -> Unit {
    override fun invoke(arg: EmptyModel) {
        UserSession.instance.run {
            updateProfile(
                UserSex.FEMALE.sex,
                sexual = UserSexual.HETEROSEXUALITY.sexual,
                role = "anchor"
            )
        }

        NameActivityCreator.create().start(activity)
        // This posts the event, whereas LoginSuccessCoroutine sends it with sendEvent.
        ModuleMarkerE.postEvent("login_success")
    }
}
