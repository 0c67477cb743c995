/*
 * Sets the add-photo view model's loading flag to false, the counterpart of SetLoadingTrueAction.
 */
package app.login

import com.dradalio.app.ui.activity.login.AddPhotoActivity

internal class SetLoadingFalseAction(private val activity: AddPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.run { loading.setValue(false) }
    }
}
