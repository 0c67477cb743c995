/*
 * Ignores the error info, even when it is null, and calls updateAll.
 */
package app.viewmodel2

import error.ErrorInfo

class RefreshHandler(val viewModel: ProfileEditViewModel) : Function1<ErrorInfo?, Unit> {
    override fun invoke(errorInfo: ErrorInfo?) {
        viewModel.updateAll()
    }
}
