package app.call.livechat

import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.model.im.bean.CallPublicScreenMsg
import com.dradalio.app.model.translate.TranslateResult

/**
 * Handles a translation result for a public-screen message.
 *
 * Behaviour:
 *  - compares `result.dstText` to `msg.content` and sets
 *    `transRes` to "0" when they're equal, "1" otherwise.
 *  - reports a four-pair event "translate_message_result".
 *  - copies the translated text (or the original content when there is
 *    none) into `msg.transContent` and refreshes the message list.
 */
class TranslateCallback(
    private val msg: CallPublicScreenMsg,
    private val viewModel: CallViewModel
) : (TranslateResult?) -> Unit {

    override fun invoke(result: TranslateResult?) {
        // "0" only when the translated text equals the original. A null result or null dstText
        // gives "1".
        val transRes = if (result?.dstText != null && result.dstText == msg.content) "0" else "1"
        EventReporter.reportPairs(
            "translate_message_result",
            kotlin.Pair("result", transRes as Any),
            kotlin.Pair("referer", "2" as Any),
            kotlin.Pair("fromuid", UserSession.getSelfProfileUid() as Any),
            kotlin.Pair("touid", viewModel.peerUid as Any),
            broadcast = false
        )
        // Falls back to the original content so transContent is never left unset after a callback.
        msg.transContent = result?.dstText ?: msg.content
        viewModel.messageList.refresh()
    }
}
