/*
 * On an error result, writes the translated text under the "translate_text" expansion key of the
 * message whose UID is currentContentKey through the RongIM client, with ExpansionUpdateListener
 * handling the outcome.
 */
package app.chat.session

import com.dradalio.app.model.im.msg.MessageWrapper
import error.ErrorInfo
import io.rong.imlib.RongIMClient

class UpdateExpansionCallback(
    private val translateText: String?,
    private val currentContentKey: String?,
    private val message: MessageWrapper
) : Function1<ErrorInfo, Unit> {

    override fun invoke(errorInfo: ErrorInfo) {
        RongIMClient.getInstance().updateMessageExpansion(
            mapOf("translate_text" to translateText),
            currentContentKey,
            ExpansionUpdateListener(message, translateText)
        )
    }
}
