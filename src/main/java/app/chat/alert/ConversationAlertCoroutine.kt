/*
 * Shows an in-app banner for one conversation using Alerter with a custom layout. It fills in the
 * avatar, the nickname and a preview line, where a gift message shows a highlighted expiry time
 * instead of the plain text. Tapping the banner opens the chat for private conversations and fades
 * out every alert on screen. The display time comes from AppConfig in seconds, and the activity's
 * `lastShowTime` is stamped after the banner is shown.
 */
package app.chat.alert

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.dradalio.app.R
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.sns.feature.frame.widget.image.NImageView
import com.dradalio.app.ui.activity.main.MainActivityCreator
import com.dradalio.app.utils.SpannableMessageBuilder
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter

import io.rong.imlib.model.Conversation

import java.text.SimpleDateFormat
import java.util.Locale

import app.base.BaseViewModel
import app.storage2.AppConfig
import app.util.AppUtils
import app.util3.DateFormatter
import androidx.core.content.ContextCompat


class ConversationAlertCoroutine(private val activity: BaseHomeActivity<BaseViewModel>, private val conversation: SelfConversation) {

    suspend fun show(){
        val build = Alerter.create(activity, R.layout.f_)
        build.setBackgroundColorRes(R.color.a1m)
        val conv = conversation
        // If the alert has no layout container, nothing is bound, but the alert is still shown
        // with the configured duration.
        build.getLayoutContainer()?.apply {
            findViewById<ConstraintLayout>(R.id.f2)?.apply {
                setOnClickListener {
                    // Only private conversations jump to the chat screen. Every other type just
                    // closes the alerts.
                    if (conv.conversationType == Conversation.ConversationType.PRIVATE) {
                        MainActivityCreator.create().jumpTo("chat")
                                .targetId(conv.userId)
                                .start(activity)
                    }
                    // Fade out every alert currently attached to the decor view
                    val parent = Alerter.decorView?.get() ?: return@setOnClickListener
                    for (i in 0..parent.childCount) {
                        val view = parent.getChildAt(i)
                        if (view is Alert && view.windowToken != null) {
                            // Each alert fades to alpha 0, and `hide()` is called only when the
                            // fade ends, so it disappears after the animation.
                            ViewCompat.animate(view).apply {
                                alpha(0f)
                                withEndAction { view.hide() }
                            }
                        }
                    }
                }
                findViewById<NImageView>(R.id.xk)?.apply {
                    delegate.uri(conv.portraitUri).load()
                }
                findViewById<TextView>(R.id.wz)?.apply {
                    text = conv.nickName
                }
                findViewById<TextView>(R.id.wa)?.apply {
                    // Starts empty, so a gift message whose inner content is null shows a blank
                    // preview.
                    var content: CharSequence = ""
                    val text = conv.imContent
                    val message = conv.message?.content
                    if (message is GiftChatMsg) {
                        val sgfDom = message.content
                        if (sgfDom != null) {
                            // The pattern puts time before day and month. For example, an expiry
                            // at 14:05 on 3 March reads "14:05 03/03". That text is inserted into
                            // string c2 and then highlighted in color gt.
                            val time = DateFormatter.format(sgfDom.giftExpiredTime, SimpleDateFormat("HH:mm dd/MM", Locale.getDefault()))
                            val spn = SpannableMessageBuilder(
                                    String.format(AppUtils.appContext.getString(R.string.c2), time))
                            spn.highlight(time, ContextCompat.getColor(AppUtils.appContext, R.color.gt))
                            content = spn
                        }
                    } else {
                        content = text
                    }
                    setText(content)
                }
            }
        }
        // The configured value is in seconds and becomes milliseconds here; for example, 4 gives
        // 4000.
        val suggest = AppConfig.pushAlertDuration() * 1000L
        build.setDuration(suggest)
        build.show()
        activity.lastShowTime = System.currentTimeMillis()
    }
}
