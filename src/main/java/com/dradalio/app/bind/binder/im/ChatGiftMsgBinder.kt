/*
 * Binds gift chat messages and gives the layout status icons, description text, gift fields and
 * click handlers. Gift fields are read from the GiftChatMsg content inside the wrapper, and any
 * other content type gives empty strings or defaults. The context of the first bound item is
 * cached in the binder and reused by the preview click, which opens a gift preview view. Gift
 * clicks, and preview clicks in the sender's state-1 case, go to the IM callback with a numeric
 * code.
 */
package com.dradalio.app.bind.binder.im

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.SvgaGiftItemView
import app.holder.ClickHolder
import app.im.ImMessageCallback
import app.im.MessageListFlow
import app.log2.AppLogger
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.showToastResFromObject
import com.dradalio.app.R
import com.dradalio.app.model.im.GiftChatMessageContent
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.msg.GiftMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper

// 展示礼物
class ChatGiftMsgBinder(private val imEventListener: ImMessageCallback) : BaseBindingItem<GiftMessageWrapper>() {
    // --------- 资源管理 ---------
    var context: Context? = null
    override fun onBindBinding(binding: ViewDataBinding, data: GiftMessageWrapper, position: Int) {
        binding.setVariable(20, data)
        binding.setVariable(1, this)
        binding.setVariable(28, position)
        // Only the first bind sets context and later items reuse it, so previews do nothing until
        // some item has been bound.
        if (context == null) {
            context = binding.root.context
        }
    }

    override fun getSpanSize(position: Int, totalSpanSize: Int): Int = 1

    override fun getLayoutId(): Int = R.layout.item_chat_msg_gift

    // --------- 数据格式化 ---------

    fun canClickGift(giftStatus: String): Boolean {
        return giftStatus == "sent"
    }

    fun clickGift(wrapper: MessageWrapper): ClickHolder {
        return ClickHolder {
            imEventListener.onMessageReceived(-12, wrapper)
        }
    }

    private fun getGiftDetail(wrapper: MessageWrapper): GiftChatMessageContent? {
        val giftMsgContent = wrapper.content
        return (giftMsgContent as? GiftChatMsg)?.content
    }

    // 礼物发送者icon状态
    fun getGiftSendStatusIcon(state: Int, isSender: Boolean, giftStatus: String): Int {
        // The checks run in order, so state 1 from the sender wins over any status. State 1,
        // sender and "expired" gives s0; a receiver with "received" gives s1; any unmatched status
        // falls back to s3.
        var statusIcon = R.drawable.s3

        if (state == 1 && isSender) {
            statusIcon = R.drawable.s0
        } else if (giftStatus == "expired") { // 礼物过期
            statusIcon = R.drawable.s2
        } else if (giftStatus == "received") { // 已领取
            statusIcon = R.drawable.s1
        }
        return statusIcon
    }

    // 礼物发送者desc
    fun getSenderGiftDesc(wrapper: MessageWrapper, giftStatus: String): SpannableStringBuilder {
        val isSender = wrapper.isSender
        val gain = wrapper.gain
        val cost = wrapper.cost
        // Without gift content the description is empty.
        val giftDetail = getGiftDetail(wrapper) ?: return SpannableStringBuilder("")
        val expireTime = giftDetail.giftExpiredTime
        val expireDuration = giftDetail.giftExpiredDuration / 3600
        val giftName = giftDetail.giftName ?: ""
        // This is the same sender-with-state-1 case as the icon: a fixed string replaces the
        // status text built by MessageListFlow.
        val body = if (wrapper.state == 1 && isSender) {
            val string = AppUtils.appContext.getString(R.string.c9)
            SpannableStringBuilder(string)
        } else {
            MessageListFlow.instance.buildStatusText(
                isSender,
                giftStatus,
                gain,
                cost,
                expireTime,
                expireDuration,
                giftName,
                true,
                giftDetail.isBagGift
            )
        }
        return body
    }

    fun getGiftNum(wrapper: GiftMessageWrapper): String {
        return getGiftDetail(wrapper)?.giftNum ?: ""
    }

    fun getGiftImageUrl(wrapper: GiftMessageWrapper): String {
        return getGiftDetail(wrapper)?.giftImage ?: ""
    }

    fun showAnimGiftIcon(wrapper: GiftMessageWrapper): Boolean {
        // Missing gift content also returns true, since null differs from 1.
        return getGiftDetail(wrapper)?.giftType != 1
    }

    fun giftPreViewClick(wrapper: GiftMessageWrapper): ClickHolder {
        return ClickHolder {
            if (context != null) {
                val isSend = wrapper.isSender
                val sendState = wrapper.state
                if (sendState == 1 && isSend) {
                    imEventListener.onMessageReceived(-13, wrapper)
                } else {
                    // A preview needs gift content and a non-empty giftRealPath. Only types 1 and
                    // 2 open the preview view and send a tracking event; any other type shows a
                    // toast.
                    val detail = getGiftDetail(wrapper) ?: return@ClickHolder
                    val giftRealPath = detail.giftRealPath
                    if (giftRealPath.isNullOrEmpty()) {
                        return@ClickHolder
                    }
                    val type = detail.giftType
                    val giftPreViewData = GiftPreViewData(type, giftRealPath, "gift")
                    if (type == 1 || type == 2) {
                        // context was null-checked at the start of the click, and this class only
                        // ever assigns it a non-null value.
                        val svgaView = SvgaGiftItemView(context!!, giftPreViewData)
                        svgaView.show()
                        EventReporter.instance.reportInternal("gift_view_click", wrapper.getGiftLogParams(), false)
                    } else {
                        showToastResFromObject(R.string.c8)
                    }
                }
            }
        }
    }

    /**
     * 是否显示收到礼物-聊天
     */
    fun showGiftTapView(isSend: Boolean, giftStatus: String): Boolean {
        AppLogger.info("ChatGiftMsgBinder", "giftStatus:$giftStatus")
        // Senders never see the tap view. Receivers see it for any status except "received", so
        // "expired" still returns true.
        return if (isSend) {
            false
        } else {
            giftStatus != "received"
        }
    }

    companion object {}
}
