/*
 * Clears the view model's fbLoginVisible flag whenever this error callback runs, whatever the
 * error.
 */
package app.onboarding

import error.ErrorInfo

class FbLoginHiddenLambda(private val viewModel: LoginButtonsViewModel) : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        viewModel.fbLoginVisible.value = false
    }
}
