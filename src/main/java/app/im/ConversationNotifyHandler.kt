/*
 * Callback for a conversation's notification status that posts a system notification for the
 * message only when the status is NOTIFY; a null or any other status posts nothing. Gift messages
 * get their expiry notice as the body.
 */
package app.im

import android.net.Uri
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ConversationNotifyHandler(
    private val message: Message,
    private val targetName: String?,
    private val pushContent: String?,
    private val imageUri: Uri?
) : (Conversation.ConversationNotificationStatus?) -> Unit {
    override fun invoke(status: Conversation.ConversationNotificationStatus?) {
        if (status != Conversation.ConversationNotificationStatus.NOTIFY) return
        ImMessageNotifier.postNotification(
            message,
            targetName,
            ImMessageNotifier.buildGiftExpiryText(message, pushContent),
            imageUri
        )
    }
}
