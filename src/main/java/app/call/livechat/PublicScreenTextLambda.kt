package app.call.livechat

import app.log2.AppLogger
import com.dradalio.app.model.call.PublicScreenText

internal class PublicScreenTextLambda(
    private val viewModel: CallViewModel,
) : (PublicScreenText?) -> Unit {
    override fun invoke(it: PublicScreenText?) {
        val text = it
        val viewModel = viewModel
        AppLogger.info("userText", text?.userText.toString())
        AppLogger.info("guideText", text?.guideText.toString())
        // guideText feeds noticeTexts and userText feeds tipTexts; a null payload or list
        // resets them to empty.
        viewModel.noticeTexts = text?.guideText ?: emptyList()
        viewModel.tipTexts = text?.userText ?: emptyList()
    }
}
