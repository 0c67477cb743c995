/*
 * Binds system chat messages to item_system_chat_msg and supplies the helpers that the layout's
 * bindings can call. onBindBinding passes the binder, the MessageWrapper and its position, plus
 * the SystemCustomMessage payload when there is one, as binding variables. The show* predicates
 * branch on the content type string (verify, feedback, report, withdraw, push, level), and
 * showDefaultMsg covers every other type. The get* helpers build status icons, visibility flags
 * and styled text. isNeedShowTime reads the shared messages list to compare a message with the one
 * before it, so it relies on positions matching that list's indices.
 */
package com.dradalio.app.bind.binder.im

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.StyleSpan
import android.view.View
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.datetime.DateUtils
import app.holder.ClickHolder
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.media3.applyClickSpan
import app.media3.applyColorSpan
import app.media3.setSpanSafely
import app.storage2.UserSession
import app.upload2.RouterUtil
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.im.SystemCustomMessage
import com.dradalio.app.model.im.SystemCustomMessageContent
import com.dradalio.app.model.im.bean.Withdraw
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.sns.feature.frame.base.ext.Res
import io.rong.message.HistoryDividerMessage

class SysChatBinder(private val messages: ListLiveData<MessageWrapper>) :
    BaseBindingItem<MessageWrapper>() {

    /**
     * Created on first access, once per binder.
     */
    val movementMethod: MovementMethod by lazy {
        LinkMovementMethod.getInstance()
    }

    fun getVerifyReason(content: SystemCustomMessageContent?): String {
        // A missing content, verify or reason all yield the prefix with nothing after it.
        return "Reason: ${content?.verify?.reason?:""}"
    }

    fun getVerifyStatus(content: SystemCustomMessageContent?): Int {
        // Compares the status as the string "1"; any other value, including null content, selects
        // r5.
        if (content?.verify?.status == "1") {
            return R.drawable.r6
        }
        return R.drawable.r5
    }

    fun getVerifyReasonVisible(content: SystemCustomMessageContent?): Int {
        // Hides the reason line exactly when getVerifyReason would show only its prefix.
        if (content?.verify?.reason.isNullOrEmpty()) {
            return View.GONE
        }
        return View.VISIBLE
    }

    fun titleVisible(title: String?): Int {
        if (title.isNullOrEmpty()) {
            return View.GONE
        }
        return View.VISIBLE
    }

    fun imageViewVisible(url: String?): Int {
        if (url.isNullOrEmpty()) {
            return View.GONE
        }
        return View.VISIBLE
    }

    fun getAvatar(): String? {
        // Null when the session holds no user info.
        return UserSession.ConfigHolder.getUserInfo()?.avatar
    }

    fun showVerify(content: SystemCustomMessageContent?): Boolean {
        return (content != null) && (content.type == "verify")
    }

    fun getVerifyDesc(sysChat: SystemCustomMessage?): String {
        return sysChat?.content?.verify?.desc ?: ""
    }

    fun showDefaultMsg(content: SystemCustomMessageContent?): Boolean {
        // Null content makes every comparison true, so a missing payload falls to the default
        // view; for example, type "push" gives false and an unlisted type gives true.
        return content?.type != "verify" &&
                content?.type != "feedback" &&
                content?.type != "report" &&
                content?.type != "withdraw" &&
                content?.type != "push" &&
                content?.type != "level"
    }

    fun showFeedback(content: SystemCustomMessageContent?): Boolean {
        return content?.type == "feedback"
    }

    fun showLevel(content: SystemCustomMessageContent?): Boolean {
        return content?.type == "level"
    }

    fun showPush(content: SystemCustomMessageContent?): Boolean {
        return content?.type == "push"
    }

    fun showReport(content: SystemCustomMessageContent?): Boolean {
        return content?.type == "report"
    }

    fun showWithdraw(content: SystemCustomMessageContent?): Boolean {
        return content?.type == "withdraw"
    }

    fun getWithdrawReplyStr(withdraw: Withdraw?): SpannableStringBuilder {
        val title = withdraw?.replyTitle ?: ""
        val desc = withdraw?.replyContent ?: ""

        // The title occupies [0, title.length) and the description [title.length, title.length +
        // desc.length) of the joined text; for example, title "Paid" and desc "Done" give
        // "PaidDone" with ranges [0,4) and [4,8).
        val startIndex = title.length
        val endIndex = title.length + desc.length
        // A result of 1 colors both parts with dh; any other result, including null, uses fu for
        // the title and gs for the description.
        val color = if (withdraw?.result == 1) {
            R.color.dh
        } else {
            R.color.fu
        }
        val blue = if (withdraw?.result == 1) {
            R.color.dh
        } else {
            R.color.gs
        }
        val str = "$title$desc"
        val spannable = SpannableStringBuilder(str)
        spannable.setSpanSafely(
            StyleSpan(Typeface.BOLD),
            0,
            title.length
        )
        return spannable.applyColorSpan(
            Res.getColor(color),
            0,
            title.length
        ).applyColorSpan(
            Res.getColor(blue),
            startIndex,
            endIndex
        )
    }

    /**
     * One holder is shared by all bound rows and wraps the field-less LevelClickAction.
     */
    val levelClick = ClickHolder(LevelClickAction)

    // [startIndex:endIndex) 更新点击颜色
    fun getPushStr(pushContent: SystemCustomMessageContent?): SpannableStringBuilder {
        val desc = pushContent?.push?.content ?: ""
        val lightText = pushContent?.push?.highLightText ?: ""
        // The +1 skips the joining space, so only lightText gets the click span; for example, desc
        // "New" and lightText "Open" make "New Open" with range [4, 8).
        val startIndex = desc.length + 1
        val str = "$desc $lightText"
        val spannable = SpannableStringBuilder(str)
        return spannable.applyClickSpan(
            Res.getColor(R.color.gt),
            startIndex,
            str.length
        )
        {
            AppLogger.backend.logger()
                .d("pushmsg", "push click")
            // Routing happens only when deepLink is non-empty, so with a null payload a click only
            // logs.
            if (!pushContent?.deepLink.isNullOrEmpty()) {
                RouterUtil.routeUrl(
                    AppUtils.appContext,
                    pushContent?.deepLink ?: ""
                )
            }
        }
    }

    /**
     * Routes the same deepLink as the span in getPushStr, but without logging; each call builds a
     * new holder.
     */
    fun pushClick(pushContent: SystemCustomMessageContent?): ClickHolder {
        return ClickHolder {
            if (!pushContent?.deepLink.isNullOrEmpty()) {
                RouterUtil.routeUrl(
                    AppUtils.appContext,
                    pushContent?.deepLink ?: ""
                )
            }
        }
    }

    override fun onBindBinding(binding: ViewDataBinding, item: MessageWrapper, position: Int) {
        AppLogger.backend.logger().d("SysChatBinder", "adapter binding  ${position}")
        binding.setVariable(1, this)
        binding.setVariable(20, item)
        binding.setVariable(28, position)
        // Variable 31 is set only for SystemCustomMessage content; other content types make no
        // call for it.
        item.content?.let {
            if (it is SystemCustomMessage) {
                binding.setVariable(31, it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_system_chat_msg
    }

    override fun getSpanSize(position: Int, totalSpanCount: Int): Int {
        return 1
    }

    fun isNeedShowTime(message: MessageWrapper, position: Int): Boolean {
        // Passed to DateUtils.isTimeGapExceeded as the gap threshold between neighbouring
        // messages.
        val pre = 300
        var isShowTime = false
        val dataList = messages.value
        // An empty or unset list hides the time at every position.
        if (dataList.isNullOrEmpty()) {
            isShowTime = false
        } else if (position == 0) {
            if (message.content is HistoryDividerMessage) {
                isShowTime = false
            } else {
                isShowTime = true
            }
        } else {
            // getOrNull returns null when position - 1 lies beyond the current list, and that
            // hides the time.
            val value = dataList.getOrNull(position - 1)
            if (value == null) {
                isShowTime = false
            } else if (DateUtils.isTimeGapExceeded(
                    message.sentTime,
                    value.sentTime,
                    pre
                )
            ) {
                // Even when the gap is exceeded, the time shows only if formatConversationTime
                // gives non-empty text for this message's sentTime.
                if (DateUtils.formatConversationTime(
                        message.sentTime,
                        AppUtils.appContext
                    ).isNullOrEmpty().not()
                ) {
                    isShowTime = true
                }
            }
        }
        return isShowTime
    }

}
