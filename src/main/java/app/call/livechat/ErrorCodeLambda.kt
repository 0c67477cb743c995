/*
 * Error handler: a "407" code posts true to flag, and every error sets running to true.
 */
package app.call.livechat

import error.ErrorInfo

internal class ErrorCodeLambda(
    private val viewModel: ToggleViewModel,
) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        if (it.code == "407") {
            viewModel.flag.postValue(true)
        }
        viewModel.running = true
    }
}
