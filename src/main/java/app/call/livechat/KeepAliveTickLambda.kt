/*
 * Coroutine body that sends one EVALUATE call tick for the view model's target uid and session id.
 * It also passes the connect time as a string, the call scene, and "1" or "0" for the evaluate
 * flag.
 */
package app.call.livechat

import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

internal class KeepAliveTickLambda(
    private val viewModel: CallViewModel,
    private val evaluate: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        KeepAliveRepo.callTick(
            viewModel.targetUid,
            viewModel.sessionId,
            KeepAliveRepo.CallTickAction.EVALUATE,
            viewModel.connectTime.toString(),
            viewModel.callScene.getScene(),
            if (evaluate) "1" else "0"
        )
    }
}
