/*
 * Binds text messages and also passes the message content itself as a separate layout variable.
 * Its gain, time-label and resend helpers use the same rules as the image binder. It also gives
 * the layout its translation decisions: gravity of the translated text, gravity of the content
 * block, and whether to show a loading state or the translation. Avatar taps go through
 * TextAvatarClickAction.
 */
package com.dradalio.app.bind.binder.im

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.dradalio.app.R
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.TextMessageWrapper
import app.datetime.DateUtils
import app.holder.ClickHolder
import app.im.ImMessageCallback
import io.rong.message.HistoryDividerMessage
import app.device.JsonUtils
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.util.AppUtils

class ChatTextMsgBinder(
  private val messages: ListLiveData<Any>,
  private val imEventListener: ImMessageCallback
) : BaseBindingItem<TextMessageWrapper>() {

  override fun onBindBinding(binding: ViewDataBinding, data: TextMessageWrapper, position: Int) {
    binding.setVariable(1, this)
    binding.setVariable(20, data)
    binding.setVariable(5, data.content)
    binding.setVariable(28, position)
  }

  override fun getLayoutId(): Int {
    return R.layout.item_msg_text
  }

  override fun getSpanSize(position: Int, spanCount: Int): Int {
    return 1
  }

  fun isShowGain(msg: MessageWrapper): Boolean {
    return getGain(msg) > 0.0 && msg.isSender
  }


  fun getShowGain(msg: MessageWrapper): String {
    return "+" + getGain(msg)
  }

  /**
   * A missing extra, bad JSON or a non-numeric gain all give 0.0.
   */
  private fun getGain(message: MessageWrapper): Double {
    val extra = message.content?.extra?:""
    AppLogger.info(TAG, "extra is $extra")
    val msgContentExt =
      try {
        JsonUtils.fromJson(extra, MsgContentExt::class.java)
      } catch (e: Exception) {
        null
      }
    return try {
      (msgContentExt?.gain ?: "").toDouble()
    } catch (e: Exception) {
      0.0
    }
  }

  /**
   * Translated text leans opposite to what the content block gets for the same side: START for the
   * sender, END otherwise.
   */
  fun translateGravity(isSender: Boolean): Int {
    return if (isSender) {
      Gravity.START
    } else {
      Gravity.END
    }
  }

  /**
   * Without a translation the block is centered; with one, it is END for the sender and START
   * otherwise.
   */
  fun contentParentGravity(showTranslate: Boolean, isSender : Boolean): Int {
    return if (showTranslate) {
      if (isSender) {
        Gravity.END
      } else {
        Gravity.START
      }
    } else {
      Gravity.CENTER
    }
  }

  /**
   * These two never both return true: with a translation requested, empty content shows loading
   * and non-empty content shows the text; without one, both return false.
   */
  fun showTranslateLoading(hasTranslate : Boolean, content : String) : Boolean {
    return hasTranslate && content.isEmpty()
  }

  fun showTranslateText(hasTranslate : Boolean, content : String) : Boolean {
    return hasTranslate && content.isNotEmpty()
  }

  /**
   * Returns true at position 0 unless the message is a history divider. Otherwise it returns true
   * only when the previous item is a MessageWrapper further apart in time than the 5 * 60 gap and
   * the formatted time is non-empty.
   */
  fun isNeedShowTime(data: MessageWrapper, position: Int): Boolean {
    val list = messages.value

    if (list.isNullOrEmpty()) {
      return false
    }

    if (position == 0) {
      if (data.content !is HistoryDividerMessage) {
        return true
      }
    } else {
      val item = list.getOrNull(position - 1) ?: return false
      if (item !is MessageWrapper) return false
      if (DateUtils.isTimeGapExceeded(data.sentTime, item.sentTime, 5 * 60)) {
        return !DateUtils.formatConversationTime(data.sentTime, AppUtils.appContext)
          .isNullOrEmpty()
      }
    }

    return false
  }

  /**
   * Resends by handing the same wrapper back to the listener's receive callback with -1.
   */
  fun resend(message: MessageWrapper): ClickHolder {
    return ClickHolder({
        AppLogger.info(TAG, "resend")
        imEventListener.onMessageReceived(-1, message)
      })
  }

  fun onClickAvatar(uid: String?, trackClick: Boolean): ClickHolder {
    val ration = TextAvatarClickAction(uid, trackClick)
    return ClickHolder(ration)
  }

  companion object {
    internal const val TAG = "ChatTextMsgBinder"
  }
}
