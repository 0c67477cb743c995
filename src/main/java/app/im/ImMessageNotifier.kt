/*
 * Builds and posts Android notifications for IM messages and calls. postNotification hands each
 * message to ShowImNotificationAction on the IO dispatcher, and that action builds through
 * buildNotification and posts with the tag "notify_im_tag". showCallNotification posts under
 * "notify_call_tag", which clearCallNotifications later cancels. Both counters are shared with
 * ShowImNotificationAction, so every PendingIntent and every posted notification draws from the
 * same sequences. The notification manager is created lazily, and its first access also creates
 * the IM channel.
 */
package app.im

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Html
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.dispatch.ActionDispatcher
import app.log2.AppLogger
import app.util.AppUtils
import app.util.calculateScale
import app.util3.DateFormatter
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.ui.activity.main.MainActivity
import com.dradalio.app.utils.SpannableMessageBuilder
import io.rong.imlib.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

object ImMessageNotifier {
    /**
     * Pre-incremented before each PendingIntent, so the first request code is 235. Distinct codes
     * stop FLAG_UPDATE_CURRENT from overwriting an earlier notification's intent extras.
     */
    var requestCodeCounter = 234

    /**
     * Post-incremented on each post, so the first id is 10000. Under a shared tag, a reused id
     * would replace the earlier notification.
     */
    var notificationIdCounter = 10000

    // Creates the IM notification channel on first access (API 26+)
    private val systemNotificationManager by lazy {
        // When the system service is unavailable this throws, and the exception reaches whoever
        // called getNotificationManager.
        val manager = ContextCompat.getSystemService(AppUtils.appContext, NotificationManager::class.java)
            ?: throw NullPointerException("not support system service class")
        // Notification channels exist only on API 26 and later; on older versions the manager is
        // returned without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = AppUtils.appContext.getString(R.string.j4)
            // The channel is created only when absent, so an existing channel is reused untouched.
            if (manager.getNotificationChannel(channelId) == null) {
                val channelName = AppUtils.appContext.getString(R.string.j5)
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = channelName
                channel.enableVibration(false)
                channel.setShowBadge(true)
                // Importance is raised to HIGH before creation, so the channel is created as HIGH,
                // not with the DEFAULT passed to the constructor.
                channel.importance = NotificationManager.IMPORTANCE_HIGH
                manager.createNotificationChannel(channel)
            }
        }
        manager
    }
    private val smallIcon by lazy { R.drawable.notification_small_icon }

    private val imTitle by lazy { AppUtils.appContext.getString(R.string.gz) }
    private val callTitle by lazy { AppUtils.appContext.getString(R.string.y1) }

    // For gift messages, replaces the push content with the gift's expiry notice
    internal fun buildGiftExpiryText(message: Message, pushContent: String?): CharSequence? {
        // A non-gift message returns pushContent unchanged, which may be null.
        var text: CharSequence? = pushContent
        val content = message.content
        if (content is GiftChatMsg) {
            val giftContent = content.content
            if (giftContent != null) {
                // giftExpiredTime is treated as seconds and turned into milliseconds, e.g.
                // 1,700,000,000 becomes 1,700,000,000,000. It is formatted as hour:minute
                // day/month.
                val expiredTime = DateFormatter.format(
                    giftContent.giftExpiredTime * 1000L,
                    SimpleDateFormat("HH:mm dd/MM", Locale.getDefault())
                )
                val builder = SpannableMessageBuilder(
                    String.format(AppUtils.appContext.getString(R.string.c2), expiredTime)
                )
                text = builder
                // The highlight is applied after text is assigned, but it changes the same builder
                // object, so the returned text carries it.
                builder.highlight(expiredTime, ActionDispatcher.FACTORY_9)
            } else {
                // A gift message without gift content yields empty text, not the push content.
                text = ""
            }
        }
        return text
    }

    internal fun postNotification(
        message: Message,
        name: String?,
        content: CharSequence?,
        imageUri: Uri?
    ) {
        // Runs off the main thread because buildNotification blocks while Glide loads the image.
        GlobalScope.launch(Dispatchers.IO) {
            ShowImNotificationAction(message, name, content, imageUri)()
        }
    }

    fun clearCallNotifications() {
        // Every active notification is logged, but only those tagged "notify_call_tag" are
        // cancelled.
        for (notification in getNotificationManager().activeNotifications) {
            AppLogger.backend.logger().i(
                "ImMessageNotification",
                "clear call notification tag=${notification.tag} id=${notification.id}"
            )
            if (notification.tag == "notify_call_tag") {
                getNotificationManager().cancel("notify_call_tag", notification.id)
            }
        }
    }

    fun getNotificationIcon(): Int {
        return smallIcon
    }

    fun getNotificationManager(): NotificationManager {
        return systemNotificationManager
    }

    internal fun buildNotification(
        pendingIntent: PendingIntent,
        name: String?,
        content: CharSequence?,
        smallIcon: Int,
        imageUri: Uri?
    ): Notification {
        // This channel id has to match the channel created in systemNotificationManager; both read
        // R.string.j4.
        val builder = NotificationCompat.Builder(
            AppUtils.appContext,
            AppUtils.appContext.getString(R.string.j4)
        )
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(smallIcon)
        // PRIORITY_MAX matters below API 26; on newer versions the channel importance decides.
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        if (name != null) {
            builder.setContentTitle(name)
        }
        if (content != null) {
            // The content is flattened to a plain string and parsed as HTML, so the body's
            // formatting comes only from HTML markup in the text. The ticker keeps the original
            // CharSequence.
            val contentStr = content.toString()
            builder.setContentText(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(contentStr, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(contentStr)
                }
            )
            builder.setTicker(content)
        }
        // Without an image URI the notification has no large icon.
        if (imageUri == null) {
            return builder.build()
        }
        // get() blocks the calling thread until Glide delivers a bitmap sized from
        // calculateScale(300) by calculateScale(150). On any failure the error is logged and the
        // launcher icon, decoded as ARGB_8888, is used instead.
        Result.runCatching {
            Glide.with(AppUtils.appContext)
                .asBitmap()
                .load(imageUri)
                .submit(
                    calculateScale(300),
                    calculateScale(150)
                )
                .get()
        }.onSuccess { bitmap ->
            builder.setLargeIcon(bitmap)
        }.onFailure { throwable ->
            AppLogger.backend.logger()
                .e("ImMessageNotification", "onFailure message=${throwable.message} imgUrl=$imageUri")
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    AppUtils.appContext.resources,
                    R.mipmap.ic_launcher,
                    BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
                )
            )
        }
        return builder.build()
    }

    internal fun showCallNotification(
        targetId: String,
        name: String?,
        imageUri: Uri?,
        content: CharSequence,
        isLastMsg: Boolean
    ) {
        AppLogger.backend.logger().i("ImMessageNotification", "show call notification")

        // The target extras are added only when isLastMsg is true; otherwise tapping just opens
        // MainActivity.
        val intent = Intent(AppUtils.appContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (isLastMsg) {
            intent.putExtra("targetId", targetId)
            intent.putExtra("jumpTo", "chat")
        }
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later. The fresh request
        // code keeps this intent's extras separate.
        val pendingIntent = PendingIntent.getActivity(
            AppUtils.appContext,
            ++requestCodeCounter,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = buildNotification(pendingIntent, name, content, getNotificationIcon(), imageUri)
        // Each call notification gets a new id, so several can show at once until
        // clearCallNotifications removes them by tag.
        getNotificationManager().notify("notify_call_tag", notificationIdCounter++, notification)
    }
}
