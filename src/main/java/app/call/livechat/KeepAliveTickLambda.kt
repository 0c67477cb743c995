package app.call.livechat

import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

internal class KeepAliveTickLambda(
    private val viewModel: CallViewModel,
    private val evaluate: Boolean,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The action is always EVALUATE; the evaluate flag only picks pullStatus "1" or "0".
        // connectTime goes as its string form.
        KeepAliveRepo.callTick(
            peerUid = viewModel.peerUid,
            sessionId = viewModel.sessionId,
            action = KeepAliveRepo.CallTickAction.EVALUATE,
            ms = viewModel.connectTime.toString(),
            scene = viewModel.callScene.getScene(),
            pullStatus = if (evaluate) "1" else "0",
            clientSessionId = viewModel.clientSessionId
        )
    }
}
