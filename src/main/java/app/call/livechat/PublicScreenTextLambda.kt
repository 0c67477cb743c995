package app.call.livechat

import app.log2.AppLogger
import com.dradalio.app.model.call.PublicScreenText

internal class PublicScreenTextLambda(
    private val viewModel: CallViewModel,
) : (PublicScreenText?) -> Unit {
    override fun invoke(it: PublicScreenText?) {
        val text = it
        val viewModel = viewModel
        AppLogger.backend.logger().i("userText", text?.userText.toString())
        AppLogger.backend.logger().i("guideText", text?.guideText.toString())
        // guideText feeds pendingMsgIds and userText feeds sentMsgIds; a null payload or list
        // resets them to empty.
        viewModel.pendingMsgIds = text?.guideText ?: emptyList()
        viewModel.sentMsgIds = text?.userText ?: emptyList()
    }
}
