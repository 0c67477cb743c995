/*
 * Builds and shows an in-app banner for a conversation, filling a custom layout with the sender's
 * avatar, nickname and a message preview. Gift messages get a localized sentence with the gift's
 * expiry time highlighted; other messages use the conversation's plain imContent text. The banner
 * stays up for a configured number of seconds, and the activity's last active time is recorded
 * after it is shown. Tapping the banner may open the chat and fades out every attached alert.
 */
package app.chat.alert

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.storage2.AppConfig
import app.util.AppUtils
import app.util3.DateFormatter
import androidx.core.content.ContextCompat
import com.dradalio.app.R
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.sns.feature.frame.widget.image.NImageView
import com.dradalio.app.ui.activity.main.MainActivityCreator
import com.dradalio.app.utils.SpannableMessageBuilder
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter
import androidx.core.view.ViewCompat
import io.rong.imlib.model.Conversation
import java.text.SimpleDateFormat
import java.util.Locale

class GiftAlertBinder(private val context: BasePushActivity,
                      private val conversation: SelfConversation) {

    fun bind() {
        // Every findViewById below searches this custom layout's container, and the safe calls
        // skip any view that is not found.
        val alertBuilder = Alerter.create(context, R.layout.f_)
        alertBuilder.setBackgroundColorRes(R.color.a1m)
        //setOnClickListener
        alertBuilder.getLayoutContainer()?.findViewById<ConstraintLayout>(R.id.f2)?.setOnClickListener(GiftAlertClickListener(conversation, context))
        val view = alertBuilder.getLayoutContainer()
        //赋值头像
        val customView = view?.findViewById<NImageView>(R.id.xk)
        customView?.let {
            customView.delegate.uri(conversation?.portraitUri).load()
        }

        //赋值昵称
        view?.findViewById<TextView>(R.id.wz)?.let { it.text = conversation?.nickName }

        view?.findViewById<TextView>(R.id.wa)?.let {
            it.text = run {
                // When there is no message, the preview falls back to imContent, which may itself
                // be null.
                val message = conversation?.message ?: return@run conversation?.imContent
                // Only gift content gets a formatted sentence; any other content type shows
                // imContent.
                return@run when (val content = message.content) {
                    is GiftChatMsg -> {
                        //提醒收到送我的礼物
                        return@run content.content?.let { system ->
                            val time = DateFormatter.format(system.giftExpiredTime,
                                    SimpleDateFormat("HH:mm dd/MM", Locale.getDefault()))
                            // The time uses the HH:mm dd/MM pattern, so 14:05 on 3 March becomes
                            // 14:05 03/03. A gift message whose content is null gives an empty
                            // preview.
                            val builder: SpannableMessageBuilder = SpannableMessageBuilder(
                                    String.format(
                                            AppUtils.appContext.getString(R.string.c2),
                                            time)
                                )
                            // The same formatted time string is highlighted in colour gt within
                            // the sentence.
                            builder.highlight(time, ContextCompat.getColor(AppUtils.appContext, R.color.gt))
                            builder
                        } ?: ""

                    }
                    else -> {
                        conversation?.imContent
                    }
                }
            }
        }
        // Multiplying by 1000L turns seconds into a Long count of milliseconds, so a configured 5
        // becomes 5000.
        val toMillis = AppConfig.durationSeconds() * 1000L
        alertBuilder.alert?.duration = toMillis
        alertBuilder.show()
        // Stamped after the alert is set up and show() has run.
        context.lastActiveTime = System.currentTimeMillis()
    }

    class GiftAlertClickListener(private val conversation: SelfConversation,
                                 private val context: BasePushActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Only private conversations open the chat with the user's id; other types skip this
            // step, but their alerts are still faded out.
            if (conversation?.conversationType === Conversation.ConversationType.PRIVATE) {
                MainActivityCreator.create().jumpTo("chat").targetId(conversation?.userId).start(context)
            }
            // Fade out every alert still attached to the alert container
            Alerter.decorView?.get()?.apply {
                val ids = childCount
                var i = 0
                while (i <= ids) {
                    val alert = getChildAt(i) as? Alert
                    // Skips children that are not Alert views and alerts with no window token.
                    if (alert != null && alert.windowToken != null) {
                        ViewCompat.animate(alert).apply {
                            alpha(0f)
                            // hide() runs only once the fade to zero alpha has ended.
                            withEndAction { alert.hide() }
                        }
                    }
                    ++i
                }
            }
        }
    }
}
