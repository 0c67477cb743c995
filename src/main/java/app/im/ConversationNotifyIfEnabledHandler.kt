/*
 * Error callback that posts the message notification whenever the notify flag given at
 * construction is true. The ErrorInfo is ignored, so the outcome depends only on that flag.
 */
package app.im

import android.net.Uri
import error.ErrorInfo
import io.rong.imlib.model.Message

class ConversationNotifyIfEnabledHandler(
    private val notify: Boolean,
    private val message: Message,
    private val targetName: String?,
    private val pushContent: String?,
    private val imageUri: Uri?
) : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        if (!notify) return
        ImMessageNotifier.postNotification(
            message,
            targetName,
            ImMessageNotifier.buildGiftExpiryText(message, pushContent),
            imageUri
        )
    }
}
