/*
 * On an EmptyModel result, sets the verification view model's isEnabled to false and phoneNumber
 * to true; the payload itself is unused.
 */
package app.login

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.login.InputVerificationCodeActivity

internal class VerCodeResendHandler(private val activity: InputVerificationCodeActivity) : (EmptyModel) -> Unit {
    override fun invoke(arg: EmptyModel) {
        activity.viewModel.run {
            isEnabled.setValue(false)
            phoneNumber.setValue(true)
        }
    }
}
