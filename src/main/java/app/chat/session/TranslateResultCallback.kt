/*
 * Reports a translation outcome as a "translate_message_result" event with both user ids and a
 * fixed referer of "1".
 */
package app.chat.session

import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.TextMessageWrapper
import com.dradalio.app.model.translate.IMTranslateResult

class TranslateResultCallback(private val sourceText: String, private val message: MessageWrapper) : Function1<IMTranslateResult?, Unit> {

    override fun invoke(translateResult: IMTranslateResult?) {
        // The result is "0" only when the translated text equals the source; a null result or text
        // gives "1".
        val result = if(translateResult?.translateText == sourceText) "0" else "1"
        val fromUid = UserSession.ConfigHolder.userId
        // The message must be a TextMessageWrapper or this cast throws.
        val toUid = (message as TextMessageWrapper).message?.targetId ?: ""
        EventReporter.instance.reportPairs(
            "translate_message_result",
            arrayOf(
                "result" to result,
                "referer" to "1",
                "fromuid" to fromUid,
                "touid" to toUid,
            ),
            false,
        )
    }
}
