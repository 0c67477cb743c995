package app.call.livechat

import com.dradalio.app.model.im.bean.CallPublicScreenMsg
import error.ErrorInfo

/**
 * Uses the original message content as the translated text and refreshes
 * the message list, so the user at minimum sees something.
 */
class TransContentCallback(
    private val msg: CallPublicScreenMsg,
    private val viewModel: CallViewModel
) : (ErrorInfo?) -> Unit {
    override fun invoke(err: ErrorInfo?) {
        // The error is ignored. The original text is shown in place of a translation.
        msg.transContent = msg.content
        viewModel.messageList.refresh()
    }
}
