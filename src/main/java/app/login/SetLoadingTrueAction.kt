/*
 * Sets the add-photo view model's loading flag to true, the counterpart of SetLoadingFalseAction.
 */
package app.login

import com.dradalio.app.ui.activity.login.AddPhotoActivity

internal class SetLoadingTrueAction(private val activity: AddPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.run { loading.setValue(true) }
    }
}
