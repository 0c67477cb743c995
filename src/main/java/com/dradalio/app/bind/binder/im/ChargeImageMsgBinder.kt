/*
 * Binds paid-image chat messages and gives the layout helpers for gain labels, time headers,
 * thumbnails and clicks. The gain comes from the message's JSON extra plus a point string supplied
 * by the caller. Time headers compare each message with the one before it in the shared messages
 * list. An image click opens a preview, shows a paid-image dialog with tracking, or hands the
 * message to the IM callback with a code; resends go to the same callback.
 */
package com.dradalio.app.bind.binder.im

import android.net.Uri
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import app.datetime.DateUtils
import app.device.JsonUtils
import app.holder.ClickHolder
import app.im.ImMessageCallback
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.page.PaidImagesDialog
import app.storage2.EventTracker
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import com.dradalio.app.R
import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.ui.activity.PhotoPreviewActivityCreator
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import io.rong.message.HistoryDividerMessage

//发送扣费图片
class ChargeImageMsgBinder(
    private val messages: ListLiveData<Any>,
    val imEventListener: ImMessageCallback
) : BaseBindingItem<ChargeImageMessageWrapper>() {

    /**
     * Returns the extra's gain plus fpoint. If the JSON fails to parse, gain stays "0.0", so only
     * fpoint counts. A gain of "1.5" with fpoint "2" gives 3.5, while a non-numeric gain or fpoint
     * makes the whole result 0.0.
     */
    private fun getGain(wrapper: MessageWrapper, fpoint: String): Double {
        val extra = wrapper.content?.extra ?: ""
        AppLogger.info("ChatImageMsgBinder", "extra is $extra, message id:${wrapper.messageUId}, fpoint:$fpoint")
        var ext: MsgContentExt? = null
        try {
            ext = JsonUtils.fromJson(extra, MsgContentExt::class.java)
        } catch (e: Exception) {
            // unparsable extra counts as no gain
        }
        return try {
            (ext?.gain ?: "0.0").toDouble() + fpoint.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun getShowGain(wrapper: MessageWrapper, fpoint: String): String {
        return "+${getGain(wrapper, fpoint)}"
    }

    /**
     * Each call parses the extra again. A gain shows only on messages this user sent, and only
     * when the sum is positive.
     */
    fun isShowGain(wrapper: MessageWrapper, fpoint: String): Boolean {
        return getGain(wrapper, fpoint) > 0.0 && wrapper.isSender
    }

    /**
     * position indexes the messages list, so it must match this wrapper's place in that list.
     */
    fun isNeedShowTime(wrapper: MessageWrapper, position: Int): Boolean {
        val list = messages.value
        if (list.isNullOrEmpty()) {
            return false
        }
        // The first message gets a header unless it is a history divider.
        if (position == 0) {
            return wrapper.content !is HistoryDividerMessage
        }
        // If the previous entry is not a MessageWrapper, no header is shown.
        val previous = list.getOrNull(position - 1) as? MessageWrapper ?: return false
        // show the time only when the gap to the previous message exceeds 300
        if (DateUtils.isTimeGapExceeded(wrapper.sentTime, previous.sentTime, 300)) {
            // Even when the gap is large enough, an empty formatted time hides the header.
            return !DateUtils.formatConversationTime(wrapper.sentTime, AppUtils.appContext).isNullOrEmpty()
        }
        return false
    }

    fun showPayImageInfo(wrapper: MessageWrapper): Boolean {
        return wrapper.isSender
    }

    override fun onBindBinding(binding: ViewDataBinding, data: ChargeImageMessageWrapper, position: Int) {
        binding.setVariable(1, this)
        binding.setVariable(20, data)
        binding.setVariable(28, position)
    }

    override fun getSpanSize(position: Int, totalSpanSize: Int): Int = 1

    override fun getLayoutId(): Int = R.layout.item_msg_charge_image

    fun getUri(wrapper: ChargeImageMessageWrapper): Uri? {
        return (wrapper.content as? ChargeImageMessage)?.getThumbUri()
    }

    /**
     * A null userId makes the click do nothing, and isCard only adds a tracking event.
     */
    fun onClickAvatar(userId: String?, isCard: Boolean): ClickHolder {
        return ClickHolder {
            if (userId != null) {
                if (isCard) {
                    EventReporter.instance.reportPairs("chatpage_messcard_click", arrayOf("touid" to userId), false)
                }
                AppLogger.debug("ChatImageMsgBinder", "click avatar $userId")
                ProfileActivityCreator.create(userId)
                    .from("im")
                    .showSayHi(true)
                    .start(it.context)
            }
        }
    }

    fun onClickImage(wrapper: MessageWrapper): ClickHolder {
        return ClickHolder {
            // The click does nothing if the content is not a charge image or the wrapper is of
            // another type.
            val imageMessage = wrapper.content as? ChargeImageMessage ?: return@ClickHolder
            val pay = (wrapper as? ChargeImageMessageWrapper)?.isPay ?: return@ClickHolder
            AppLogger.info("ChatImageMsgBinder", "onClickImage, isPay:$pay")
            // Logged-in users and paid messages go straight to the preview with the local and
            // remote URI strings. Otherwise a stored flag, true by default, chooses between
            // showing the dialog with tracking and forwarding code -14 to the listener.
            if (UserSession.isLogin() || pay) {
                PhotoPreviewActivityCreator.create(imageMessage.localUri?.toString(), imageMessage.remoteUri?.toString())
                    .start(it.context)
            } else {
                val show = EventTracker.prefs.getBoolean("charge_image_click_tips_show", true)
                if (show) {
                    PaidImagesDialog(
                        it.context,
                        wrapper.message?.senderUserId.orEmpty(),
                        ChargeImageEventAction(this@ChargeImageMsgBinder, wrapper)
                    ).show()
                    EventReporter.instance.reportPairs(
                        "chatpage_paid_images",
                        arrayOf(
                            "fromuid" to UserSession.userId(),
                            "touid" to wrapper.message?.senderUserId.orEmpty()
                        ),
                        false
                    )
                } else {
                    imEventListener.onMessageReceived(-14, wrapper)
                }
            }
        }
    }

    fun resend(wrapper: MessageWrapper): ClickHolder {
        return ClickHolder {
            AppLogger.info("ChatImageMsgBinder", "resend")
            imEventListener.onMessageReceived(-1, wrapper)
        }
    }

    companion object {}
}
