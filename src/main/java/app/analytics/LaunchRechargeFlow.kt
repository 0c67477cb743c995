/*
 * Runs the recharge flow in a coroutine launched with the chat fragment, and only when the pair's
 * flag is true. It waits for the payment result for the RechargeImageNoMoney scene. On success it
 * unlocks the message's image through the fragment's view model; on failure it only logs.
 */
package app.analytics

import app.log2.AppLogger
import app.util.startPayAndAwait
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.frag.main.im.ChatFragment
import com.dradalio.app.utils.PayScene
import coroutine.CoroutineLauncher

/** Starts the recharge flow for a charge image message */
class LaunchRechargeFlow(val fragment: ChatFragment) : (Pair<Boolean, MessageWrapper>) -> Unit {
    override fun invoke(value: Pair<Boolean, MessageWrapper>) {
        CoroutineLauncher.launch(fragment) {
            // Leaves the coroutine at once if the fragment has no context, for example when it is
            // not attached, so no payment is started.
            val ctx = fragment.context ?: return@launch
            if (value.first) {
                val scene = PayScene.RechargeImageNoMoney
                val ok = ctx.startPayAndAwait(scene)
                if (ok) {
                    AppLogger.backend.logger.info("ChatFragment", "pay suc")
                    val msg = value.second
                    fragment.viewModel.unlockImage(msg)
                } else {
                    AppLogger.backend.logger.info("ChatFragment", "pay fail")
                }
            }
        }
    }
}
