/*
 * Coroutine body, run with a CoroutineScope receiver, that looks up the opponent's user info for
 * liveUserId and passes it to opponentInfo.l. It logs the avatar read back from opponentInfo.d()
 * together with targetAvatar and sid. It then sets extraData to that avatar, or to an empty string
 * when the info or its avatar is null.
 */
package app.call.livechat

import app.im.UserInfoManager
import app.log2.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class EngineInitLambda(
    private val viewModel: CallViewModel,
    private val liveUserId: String,
    private val targetAvatar: String,
    private val sid: String,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = viewModel
        intent.opponentInfo.l(UserInfoManager.getUserInfo(liveUserId, true))
        val liveTargetUser = viewModel.opponentInfo.d()
        AppLogger.backend.logger().d("callModel", "initEngine get liveTargetUser finish, targetAvatar:$targetAvatar  info:${liveTargetUser?.avatar} ,sid:$sid")
        intent.extraData.setValue(viewModel.opponentInfo.d()?.avatar ?: "")
    }
}
