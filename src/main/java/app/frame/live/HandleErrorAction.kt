/*
 * Turns a failed flow into an ErrorInfo, using NetException's own code or a fixed code for
 * connection and other errors. It then pushes the ErrorInfo to eventLive and messageObserver, and
 * sets the ERROR state last.
 */
package app.frame.live

import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.frame.network.model.NetException
import error.ErrorInfo
import kotlinx.coroutines.flow.FlowCollector
import java.net.ConnectException
import java.util.concurrent.CancellationException

internal class HandleErrorAction<T>(
    private val viewModel: JobFlowBinder<T>
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // Cancellation is not reported, so no error event or state change follows it.
        if (error is CancellationException) return
        val code = when (error) {
            is NetException -> error.code
            is ConnectException -> "90002"
            else -> "90001"
        }
        val message = error.message
        val info = ErrorInfo(code, error.message, error)
        viewModel.live.eventLive.setValue(info)
        viewModel.messageObserver.dispatch(info)
        viewModel.setState(NLive.State.ERROR)
    }
}
