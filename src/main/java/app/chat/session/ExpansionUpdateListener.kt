package app.chat.session

import android.util.Log
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.TextMessageWrapper
import io.rong.imlib.RongIMClient

/**
 * Told whether the translation was stored in the message's expansion. Once stored, a text row shows
 * the translation; a failure is only logged.
 */
class ExpansionUpdateListener(
    private val message: MessageWrapper,
    private val translateText: String?
) : RongIMClient.OperationCallback() {
    override fun onSuccess() {
        (message as? TextMessageWrapper)?.apply {
            setTranslateText(translateText ?: "")
            setTranslate(true)
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Log.w("chatvm", "updateMessageExpansion failed, code:${errorCode?.code} msg:${errorCode?.message}")
    }
}
