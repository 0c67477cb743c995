package imclient

import app.im.MessageListFlow
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * Gives the push text of a message sent without one: the same one-line summary as the
 * conversation list.
 */
class NewMessageCustomFormatter : RongIMClient.PushContentFormatter {
    override fun format(message: Message?): String {
        message ?: return ""
        return MessageListFlow.instance.getMessageSummary(message).toString()
    }
}
