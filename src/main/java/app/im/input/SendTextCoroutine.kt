/*
 * Sends the text typed in the input bar as a chat message. The suspending invoke hands a
 * SendTextAction to sendImTick, which calls it with message extras. The action reads and clears
 * the edit text, then builds the message. It marks the message for translation when translation is
 * enabled for the target. Finally it passes the message to sendPreparedMessage with
 * SendTextDisabledAction as the callback.
 */
package app.im.input

import app.im.sendPreparedMessage
import app.storage2.EventTracker
import com.dradalio.app.im.widget.InputBar
import com.dradalio.app.model.im.MsgContentExt
import android.util.Log
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import request.asBinder

class SendTextCoroutine(private val inputBar: InputBar, private val targetId: String, private val conversationType: Conversation.ConversationType) {
    suspend operator fun invoke() {
        inputBar.sendImTick(targetId, "text", false, SendTextAction(inputBar, targetId, conversationType))
    }

    private class SendTextAction(private val inputBar: InputBar, private val targetId: String, private val conversationType: Conversation.ConversationType) :
        Function1<MsgContentExt, Unit> {
        override fun invoke(ext: MsgContentExt) {
            var textContent: String? = inputBar.et.getText()?.toString()
            // The field is cleared before the empty check, so blank or whitespace-only input is
            // discarded as well.
            inputBar.et.setText("")
            if (textContent == null || textContent.trim().length == 0) {
                Log.d("InputBar", "can't send empty content.")
                return
            }
            val tag = ""
            val textMessage = TextMessage.obtain(textContent)
            val message = Message.obtain(targetId, conversationType, textMessage)
            if (EventTracker.instance.isTranslateEnabled(targetId)) {
                message.setCanIncludeExpansion(true)
                message.setExpansion(hashMapOf(Pair("translate_text", tag)))
            }
            sendPreparedMessage(message, tag, tag, ext, false, SendTextDisabledAction).asBinder().bind()
        }
    }
}
