/*
 * When the pair's flag is true, starts an IM network call to the message's target. It builds
 * StartCallData with fromScene 8 and a new client session id. A CallDialogHandler built from the
 * view model, activity and message handles the call, and the Toast show way is used.
 */
package app.analytics

import app.call.flow.NetCallHelper
import app.chat.session.CallDialogHandler
import app.storage2.UserSession
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.frag.main.im.ChatFragment
import kotlin.random.Random

/** Starts a call to the target of a message */
class StartCallFromMessage(private val fragment: ChatFragment) : (Pair<Boolean, MessageWrapper>) -> Unit {
    override fun invoke(value: Pair<Boolean, MessageWrapper>) {
        if (value.first) {
            val vm = fragment.viewModel
            // requireActivity throws if the fragment is not attached to an activity.
            val ctx = fragment.requireActivity()
            val message = value.second

            // A missing message or target id gives an empty target uid instead of stopping the
            // call.
            val userId = message.message?.targetId ?: ""
            val seconds = System.currentTimeMillis() / 1000
            // The session id joins the user id and the current epoch seconds, then an underscore
            // and a random number; the range 1..100 is inclusive, so the suffix is between 1 and
            // 100.
            val sessionId = UserSession.current.userId() + seconds + "_" + (1..100).random(Random.Default)
            val callStart = StartCallData(
                targetUid = userId,
                callScene = CallScene.IM,
                fromScene = "8",
                clientSessionId = sessionId
            )

            NetCallHelper.startNetCall(
                context = ctx,
                targetData = callStart,
                audio = CallDialogHandler(vm, ctx, message),
                from = CallFrom.IM,
                HotLowShowWay.Toast,
            )
        }
    }
}
