/*
 * Builds and posts the notification for one IM message, run by ImMessageNotifier.postNotification
 * on the IO dispatcher because building can block while the avatar loads. A missing name falls
 * back to the sender's user info on the message, a missing body to MessageListFlow's summary, and
 * a missing image to the sender's portrait. Tapping opens MainActivity with targetId and
 * jumpTo=chat.
 */
package app.im

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import app.log2.AppLogger
import app.util.AppUtils
import com.dradalio.app.ui.activity.main.MainActivity
import io.rong.imlib.model.Message

class ShowImNotificationAction(
    private val message: Message,
    private val name: String?,
    private val content: CharSequence?,
    private val imageUri: Uri?
) {
    operator fun invoke() {
        var displayName = name
        // The counter is read before it is incremented, so the logged id matches the posted one
        // unless another post runs in between.
        AppLogger.backend.logger().i(
            "ImMessageNotification",
            "showNotification name=$displayName, pushContent=$content notificationId=${ImMessageNotifier.notificationIdCounter}"
        )

        val intent = Intent(AppUtils.appContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("targetId", message.targetId)
            putExtra("jumpTo", "chat")
        }
        val pendingIntent = PendingIntent.getActivity(
            AppUtils.appContext,
            ++ImMessageNotifier.requestCodeCounter,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (displayName == null) {
            displayName = message.content?.userInfo?.name
        }

        val summary = content ?: MessageListFlow.instance.getMessageSummary(message)
        val avatar = imageUri ?: message.content?.userInfo?.portraitUri
        // Building runs before the emptiness check, so a skipped message has still loaded its
        // image.
        val notification = ImMessageNotifier.buildNotification(
            pendingIntent,
            displayName,
            summary,
            ImMessageNotifier.getNotificationIcon(),
            avatar
        )
        // Only post when both a title and a body are available
        if (displayName.isNullOrEmpty() || summary.isEmpty()) {
            AppLogger.backend.logger().i("ImMessageNotification", "title=$displayName,content=$summary")
            return
        }
        // The "notify_im_tag" tag keeps these notifications apart from call notifications, so
        // clearCallNotifications leaves them alone.
        ImMessageNotifier.getNotificationManager().notify("notify_im_tag", ImMessageNotifier.notificationIdCounter++, notification)
    }
}
