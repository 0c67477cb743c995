/*
 * Binds video-call status messages into item_msg_call and gives its layout the call text, gain
 * badge, time header, icon flags and click handlers. The gain is parsed again from the JSON in the
 * message's extra field on every call to getShowGain or isShowGain. Time headers compare the item
 * with the entry before it in the shared messages list, so the position passed in must index that
 * list. Resend and recall taps only pass the message to imEventListener with a numeric code.
 */
package com.dradalio.app.bind.binder.im

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.datetime.DateUtils
import app.holder.ClickHolder
import app.im.ImMessageCallback
import app.livedata.ListLiveData
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.PayUtilsKt.assertNotEmpty
import com.dradalio.app.R
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.VideoChatStatusMsg
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.VideoChatStatusMessageWrapper
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import com.dradalio.app.utils.SpannableMessageBuilder
import io.rong.message.HistoryDividerMessage

class ChatVideoCallMsgBinder(
    private val messages: ListLiveData<Any>,
    private val imEventListener: ImMessageCallback
) : BaseBindingItem<VideoChatStatusMessageWrapper>() {


    companion object {
        private const val TAG = "ChatVideoCallMsgBinder"
    }

    private fun getGain(data: MessageWrapper): Double {
        val extra = data.content?.extra ?: ""
        app.log2.AppLogger.info(TAG, "extra is ${extra}")

        val extObj: MsgContentExt? = try {
            app.device.JsonUtils.fromJson(extra, MsgContentExt::class.java)
        } catch (e: Exception) {
            null
        }

        return try {
            (extObj?.gain ?: "").toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * Always prefixes a plus sign, even for 0.0 ("+0.0"). An integral gain such as 5 prints as
     * "+5.0".
     */
    fun getShowGain(data: MessageWrapper): String {
        return "+${getGain(data)}"
    }

    fun isShowGain(data: MessageWrapper): Boolean {
        // A null isSender counts as not sent, so the badge needs a positive gain on a message
        // whose isSender is exactly true.
        return getGain(data) > 0 && data.isSender == true
    }

    override fun getLayoutId(): Int {
        return R.layout.item_msg_call
    }

    override fun onBindBinding(binding: ViewDataBinding, item: VideoChatStatusMessageWrapper, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
        binding.setVariable(28, position)
    }

    fun resend(d: MessageWrapper): ClickHolder {
        return ClickHolder {
            app.log2.AppLogger.info(TAG, "resend")
            // Passes the message on with code -1, and imEventListener decides what that code
            // triggers.
            imEventListener.onMessageReceived(-1, d)
        }
    }

    fun onClickAvatar(id: String?, isIn: Boolean): ClickHolder {
        return ClickHolder {
            if (id != null) {
                // The click is reported only when isIn is true, but the profile opens either way.
                // A null id does nothing.
                if (isIn) {
                    EventReporter.instance.reportPairs(
                        "chatpage_messcard_click",
                        arrayOf("touid" to id),
                        false
                    )
                }
                app.log2.AppLogger.info("ChatVideoCallMsgBinder", "click avatar ${id}")
                ProfileActivityCreator.create(id).from("im").showSayHi(true).start(it.context)
            }
        }
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 1
    }

    fun getCallStr(data: VideoChatStatusMessageWrapper): SpannableStringBuilder {
        val content = data.content
        return if (content is VideoChatStatusMsg) {

            val con = content.content
            val contentStr: String = con?.content ?: ""
            app.log2.AppLogger.info(TAG, "contentStr:${contentStr}")

            // Unanswered incoming call: text comes from cloud config or a highlighted local string
            if (data.isSender == false && contentStr == AppUtils.appContext.getString(R.string.r0)) {
                // A logged-in session reads the text from config, with the quoted literal passed
                // to getString as its default. Otherwise the local string is coloured with
                // R.color.cq.
                if (UserSession.ConfigHolder.isLoggedIn()) {
                    assertNotEmpty(ConfigManager.appInfo, "please call init method first")
                    val noAnswerContent = ConfigManager.getOrCreateValue("chat", "message")
                        .getString("call_no_answer_msg_content", "Baby, I called you just now")
                    return SpannableMessageBuilder(noAnswerContent)
                }
                return SpannableMessageBuilder().apply {
                    val str = AppUtils.appContext.getString(R.string.r0)
                    this.appendSpan(str, ForegroundColorSpan(ContextCompat.getColor(AppUtils.appContext, R.color.cq)))
                }
            }



            // Every other call status, including a null inner content (shown as empty text), uses
            // the raw content string without styling.
            return SpannableMessageBuilder(contentStr)
        } else {
            SpannableMessageBuilder("")
        }
    }

    /**
     * At position 0 a time shows unless the item is a history divider. At later positions the
     * previous entry must be a MessageWrapper, the sent-time gap must pass isTimeGapExceeded with
     * threshold 300, and the formatted time must be non-empty. A null or empty list, or a previous
     * entry that is not a message, gives false.
     */
    fun isNeedShowTime(current: MessageWrapper, position : Int): Boolean {
        val list = messages.value ?: return false
        if (list.isEmpty()) {
            return false
        }
        if (position == 0) {
            val content = current.content
            return content !is HistoryDividerMessage
        }
        val prev = list.getOrNull(position - 1) ?: return false
        if (prev !is MessageWrapper) {
            return false
        }
        if (DateUtils.isTimeGapExceeded(current.sentTime, prev.sentTime, 300)) {
            val content = DateUtils.formatConversationTime(
                current.sentTime,
                AppUtils.appContext
            )
            return !content.isNullOrEmpty()
        }
        return false
    }

    /**
     * True only for a call with isSender exactly false whose text equals R.string.r0 while
     * isLoggedIn is false. That is the same case in which getCallStr builds the coloured local
     * string.
     */
    fun isShowBlueIcon(data : MessageWrapper) : Boolean {
        val content = data.content
        if (content is VideoChatStatusMsg) {
            val con = content.content
            val contentStr: String? = con?.content
            if (contentStr == AppUtils.appContext.getString(R.string.r0) && data.isSender == false && !UserSession.ConfigHolder.isLoggedIn()) {
                return true
            }
        }
        return false
    }

    /**
     * Uses exactly the same test as isShowBlueIcon, so the two flags always agree.
     */
    fun isShowRedPoint(data : MessageWrapper) : Boolean {
        val content = data.content
        if (content is VideoChatStatusMsg) {
            val con = content.content
            val contentStr: String? = con?.content
            if (contentStr == AppUtils.appContext.getString(R.string.r0) && data.isSender == false && !UserSession.ConfigHolder.isLoggedIn()) {
                return true
            }
        }
        return false
    }

    fun recall(d: MessageWrapper): ClickHolder {
        return ClickHolder {
            // Passes the message on with code -17, and the listener owns the handling.
            imEventListener.onMessageReceived(-17, d)
        }
    }

}
