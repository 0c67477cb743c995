/*
 * Binds invite-to-send-gift chat messages into item_chat_msg_invite_send_gift and reads the gift
 * image, count and ids from the InviteSendGiftMsg payload. Each bind reports
 * gift_invite_send_gift_show, so an item that scrolls back into view is reported again. Time
 * headers use the shared messages list the same way the video-call binder does. Resend and
 * send-gift taps only pass the message to imEventListener with a code.
 */
package com.dradalio.app.bind.binder.im

import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.datetime.DateUtils
import app.holder.ClickHolder
import app.im.ImMessageCallback
import app.livedata.ListLiveData
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.im.InviteSendGiftMessageContent
import com.dradalio.app.model.im.InviteSendGiftMsg
import com.dradalio.app.model.im.msg.InviteSendGiftMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import io.rong.message.HistoryDividerMessage

class InviteSendGiftMsgBinder(
    private val messages: ListLiveData<Any>,
    private val imEventListener: ImMessageCallback
) : BaseBindingItem<InviteSendGiftMessageWrapper>() {

    companion object {
        private const val TAG = "InviteSendGiftMsgBinder"
    }

    /**
     * Returns null unless the content is an InviteSendGiftMsg. The getters below turn that null
     * into "".
     */
    private fun getGiftDetail(d: MessageWrapper): InviteSendGiftMessageContent? {
        var ret: InviteSendGiftMessageContent? = null

        val con = d.content
        if (con is InviteSendGiftMsg) {
            ret = con.content
        }

        return ret
    }

    fun getGiftImageUrl(d: InviteSendGiftMessageWrapper): String {
        return getGiftDetail(d)?.giftImage ?: ""
    }

    fun getGiftNum(d: InviteSendGiftMessageWrapper): String {
        return getGiftDetail(d)?.giftNum ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.item_chat_msg_invite_send_gift
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        item: InviteSendGiftMessageWrapper,
        position: Int
    ) {
        binding.setVariable(1, this)
        binding.setVariable(20, item)
        binding.setVariable(28, position)

        // A missing target id or gift field is reported as an empty string rather than left out of
        // the event.
        val gift = getGiftDetail(item)
        EventReporter.instance.reportPairs("gift_invite_send_gift_show", arrayOf("touid" to (item.message?.targetId ?: ""),
            "gift_price" to (gift?.giftPrice?.toString() ?: ""),
            "gift_number" to (gift?.giftNum ?: ""),
            "gift_id" to (gift?.giftId ?: "")),
            false)
    }

    override fun getSpanSize(position: Int, spanCount: Int): Int {
        return 1
    }

    fun resend(d: MessageWrapper): ClickHolder {
        return ClickHolder {
            app.log2.AppLogger.info(TAG, "resend")
            // Passes the message on with code -1, and the listener owns the handling.
            imEventListener.onMessageReceived(-1, d)
        }
    }

    fun onClickAvatar(id: String?, isIn: Boolean): ClickHolder {
        return ClickHolder {
            if (id != null) {
                // The click is reported only when isIn is true, and a null id does nothing at all.
                if (isIn) {
                    EventReporter.instance.reportPairs(
                        "chatpage_messcard_click",
                        arrayOf("touid" to id),
                        false
                    )
                }
                app.log2.AppLogger.debug(TAG, "click avatar ${id}")
                ProfileActivityCreator.create(id).from("im").showSayHi(true).start(it.context)
            }
        }
    }

    /**
     * Position must index messages. Index 0 shows a time unless the item is a history divider.
     * Later items show one only when the previous entry is a MessageWrapper, the sent-time gap
     * passes isTimeGapExceeded with threshold 300, and the formatted time is non-empty.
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

    fun onClickSendGiftClick(d: InviteSendGiftMessageWrapper): ClickHolder {
        return ClickHolder {
            // Passes the message to imEventListener with code -15, and the listener decides what
            // the send-gift tap does.
            imEventListener.onMessageReceived(-15, d)
        }
    }

}
