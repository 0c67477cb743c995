/*
 * Suspends until the no-money gift pay flow finishes, then either sends the wrapped gift message
 * through the chat view model or logs the failure.
 */
package app.analytics

import app.chat.session.ChatViewModel
import app.log2.AppLogger
import app.util.startPayAndAwait
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.frag.main.im.ChatFragment
import com.dradalio.app.utils.PayScene

suspend fun GiftSendCoroutine(chat: ChatFragment, payResult: Pair<Boolean, MessageWrapper>) {
    // A fragment with no context ends the coroutine before any pay flow starts.
    val ctx = chat.context ?: return
    val isPaySuccess = ctx.startPayAndAwait(PayScene.GiftSendRequestNoMoney)
    if (isPaySuccess) {
        (chat.viewModel as ChatViewModel).sendInviteGift(payResult.second)
    } else {
        AppLogger.info("ChatFragment", "sendGift pay fail")
    }
}
