/*
 * Shows an error's message as a toast through the profile view model.
 */
package app.viewmodel2

import app.util.showToastFromObject
import error.ErrorInfo

class GiftSendErrorToast(private val viewModel: ProfileViewModel) : Function1<ErrorInfo, Unit> {
    override fun invoke(p1: ErrorInfo) {
        viewModel.showToastFromObject(p1.message)
    }
}
