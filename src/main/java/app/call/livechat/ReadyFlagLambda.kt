/*
 * Error handler that sets running to true whatever the error is.
 */
package app.call.livechat

import error.ErrorInfo

internal class ReadyFlagLambda(
    private val viewModel: ToggleViewModel,
) : (ErrorInfo) -> Unit {
    override fun invoke(it: ErrorInfo) {
        viewModel.running = true
    }
}
