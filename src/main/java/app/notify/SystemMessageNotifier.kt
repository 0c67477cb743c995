/*
 * Builds and posts one notification from push fields: a tap opens MainActivity with type and jump
 * extras, the text is rendered from HTML, and an image URL becomes a large icon loaded
 * synchronously. Shared counters in NotificationConfig give each notification a new request code
 * and id, so posts under the same tag do not replace each other. show() blocks while the image
 * downloads, and deeplink is only logged.
 */
package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Html
import app.log2.AppLogger
import app.util.AppUtils
import app.util.calculateScale
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.dradalio.app.ui.activity.main.MainActivity
import androidx.core.text.HtmlCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder

internal class SystemMessageNotifier(
    deeplink: String?,
    title: String?,
    text: String?,
    imageUrl: String?,
    type: String?,
    category: String?
) {

    private val deeplink: String? = deeplink
    private val title: String? = title
    private val text: String? = text
    private val imageUrl: String? = imageUrl
    private val type: String? = type
    private val category: String? = category

    fun show() {
        val deeplink = deeplink
        val title = title
        val text = text
        val imageUrl = imageUrl
        val type = type
        val category = category
        
        // Both title and text must be non-empty; an empty text returns before either counter
        // changes.
        if (title.isNullOrEmpty() || text.isNullOrEmpty()
        ) return

        val context = AppUtils.appContext
        val intent = Intent(
            context,
            MainActivity::class.java
        ).apply {
            putExtra("type", type)
            putExtra("jumpTo", "system_msg")
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

        AppLogger.info(
            "FirebaseMessageNotifica",
            "deeplink = $deeplink, ${NotificationConfig.requestCode} image=$imageUrl"
        )

        // A fresh request code keeps FLAG_UPDATE_CURRENT from overwriting the extras of an earlier
        // notification's still-pending intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            ++NotificationConfig.requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val tag = "notify_im_tag"
        // An empty URL is treated like no URL and yields no large icon.
        val uriToRender = imageUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        val smallIcon = NotificationConfig.iconProvider
        val channel = context.getString(R.string.j4)

        val builderCompat = Builder(
            context,
            channel
        ).apply {
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setSmallIcon(smallIcon)
            // PRIORITY_MAX only matters below Android O; newer versions use the channel
            // importance.
            setPriority(NotificationCompat.PRIORITY_MAX)
        }
        if (title != null) {
            builderCompat.setContentTitle(title)
        }

        text?.let {
            // The rendered spans become the content text, while the ticker gets the raw string,
            // tags included.
            val fromHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(it)
            }
            AppLogger.info(
                "FirebaseMessageNotifica", "HtmlContext: $fromHtml"
            )
            builderCompat.setContentText(fromHtml)
            builderCompat.setTicker(it)
        }
        // No image, or category CU:SystemMsg, skips the download and builds with no large icon.
        val notification: Notification = if (uriToRender == null || category == "CU:SystemMsg") {
            builderCompat.build()
        } else {
            // Any exception from loading or from get() goes to onFailure instead of escaping
            // show().
            runCatching {
                // 同步加载通知大图,失败时使用应用图标
                Glide.with(context)
                    .asBitmap()
                    .load(uriToRender)
                    .submit(
                        calculateScale(300),
                        calculateScale(150)
                    )
                    .get()
            }
                .onSuccess {
                    builderCompat.setLargeIcon(it)
                }.onFailure {
                    // Falls back to the launcher icon decoded as ARGB_8888.
                    val config: Bitmap.Config = Bitmap.Config.ARGB_8888
                    val options = BitmapFactory.Options().apply {
                        inPreferredConfig = config
                    }

                    val drawable = BitmapFactory.decodeResource(
                        AppUtils.appContext.resources,
                        R.mipmap.ic_launcher,
                        options
                    )

                    builderCompat.setLargeIcon(drawable)

                    AppLogger.error(
                        "FirebaseMessageNotifica", "onFailure message=${it.message}"
                    )
                }
            // Built only after the large icon is set in either branch.
            builderCompat.build()
        }
        // E.g. the second post uses id 3001 under the same tag, so it appears alongside the first.
        NotificationConfig.managerProvider.notify(
            tag,
            NotificationConfig.notifyId++,
            notification
        )
    }
}
