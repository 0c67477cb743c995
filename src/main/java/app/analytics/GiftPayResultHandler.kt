/*
 * Receives a pay result pair and, only when its Boolean is true, launches GiftSendCoroutine in the
 * fragment's scope with the same pair.
 */
package app.analytics

import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.frag.main.im.ChatFragment
import coroutine.CoroutineLauncher

class GiftPayResultHandler(private val chat: ChatFragment) : (Pair<Boolean, MessageWrapper>) -> Unit {
    override fun invoke(payResult: Pair<Boolean, MessageWrapper>) {
        // A false flag ends here, with nothing launched or logged.
        if (payResult.first) {
            CoroutineLauncher.launch(chat) { GiftSendCoroutine(chat, payResult) }
        }
    }
}
