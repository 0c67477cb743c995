/*
 * Binds notice messages into a list item by exposing itself, the message and the position to the
 * layout. getNoticeStr builds the shown text: notices of type "call_pay" get a colored action
 * phrase appended, and tapping such an item opens the payment screen with the CallEndClick scene.
 * Gain display and resend follow the same rules as the text and image binders.
 */
package com.dradalio.app.bind.binder.im

import android.text.SpannableStringBuilder
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.dradalio.app.R
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.NoticeMsg
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.NoticeMessageWrapper
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.utils.PayScene
import app.holder.ClickHolder
import app.im.ImMessageCallback
import app.device.JsonUtils
import app.log2.AppLogger
import app.media3.applyColorSpan
import app.util.AppUtils
import app.util.PayUtilsKt.startPayActivity

class ChatNoticeMsgBinder(
    private val imEventListener: ImMessageCallback
) : BaseBindingItem<NoticeMessageWrapper>() {

  override fun onBindBinding(binding: ViewDataBinding, data: NoticeMessageWrapper, position: Int) {
    binding.setVariable(20, data)
    binding.setVariable(1, this)
    binding.setVariable(28, position)
  }

  override fun getLayoutId(): Int {
    return R.layout.item_msg_notice
  }

  override fun getSpanSize(position: Int, spanCount: Int): Int {
    return 1
  }

  /**
   * For example, "Call ended" of type call_pay becomes "Call ended " plus the action string, and
   * the color span covers only the action string, from text.length - string.length to the end.
   * Content that is not a NoticeMsg gives an empty builder.
   */
  fun getNoticeStr(msg: MessageWrapper): SpannableStringBuilder {
    val message = msg.content
    return if (message is NoticeMsg) {
      // Null inner content gives empty text, so a call_pay notice then starts with the space
      // before the action.
      var text = message.content?.content ?: ""
      if (message.content?.type == "call_pay") {
        val action = Res.getColor(R.color.call_pay_highlight)
        val string = AppUtils.appContext.getString(R.string.call_pay_action)
        text = "$text $string"
        SpannableStringBuilder(text).applyColorSpan(action,text.length - string.length, text.length)
      } else {
        SpannableStringBuilder(text)
      }
    } else {
      SpannableStringBuilder("")
    }
  }

  fun isShowGain(msg: MessageWrapper): Boolean {
    return getGain(msg) > 0.0 && msg.isSender
  }

  fun getShowGain(msg: MessageWrapper): String {
    return "+" + getGain(msg)
  }

  /**
   * Any failure to read or parse the gain gives 0.0, which hides the gain label.
   */
  private fun getGain(message: MessageWrapper): Double {
    val extra = message.content?.extra?: ""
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

  fun resend(message: MessageWrapper): ClickHolder {
    return ClickHolder {
      AppLogger.info(TAG, "resend")
      imEventListener.onMessageReceived(-1, message)
    }
  }

  /**
   * Only call_pay notices react to a tap; other types and non-notice content do nothing.
   */
  override fun onItemClick(data: NoticeMessageWrapper, position: Int) {
    val message = data.content
    if (message is NoticeMsg) {
      if (message.content?.type == "call_pay") {
        val payScene = PayScene.CallEndClick
        startPayActivity(AppUtils.appContext, payScene)
      }
    }
  }

  companion object {
    private const val TAG = "ChatNoticeMsgBinder"
  }
}
