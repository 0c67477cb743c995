/*
 * Binds image chat messages into a list item by passing itself, the message and the position to
 * the layout, then loading the message's thumbnail into the photo view. Before loading, the view
 * is tagged with the thumbnail URI, so ImageLoadTarget can drop results that arrive after the view
 * was rebound. On success the target calls calculation to size the view. The layout calls back
 * into the public helpers for gain labels, time labels and click actions, each action wrapped in a
 * ClickHolder.
 */
package com.dradalio.app.bind.binder.im

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.binding.item.BaseBindingItem
import com.bumptech.glide.request.RequestOptions
import com.dradalio.app.R
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.msg.ImageMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper
import app.datetime.DateUtils
import app.holder.ClickHolder
import app.im.ImMessageCallback
import io.rong.message.HistoryDividerMessage
import io.rong.message.ImageMessage
import app.device.JsonUtils
import kotlin.math.max
import kotlin.math.min
import app.livedata.ListLiveData
import app.log2.AppLogger
import app.util.AppUtils
import app.util.calculateScale as dp
import app.util.getRequestManager
import app.view.setHeight
import app.view.setWidth

class ChatImageMsgBinder(
    private val messages: ListLiveData<Any>,
    internal val imEventListener: ImMessageCallback
) : BaseBindingItem<ImageMessageWrapper>() {

  private val config = RequestOptions().placeholder(R.drawable.chat_image_placeholder)

  override fun onBindBinding(binding: ViewDataBinding, data: ImageMessageWrapper, position: Int) {
    binding.setVariable(1, this)
    binding.setVariable(20, data)
    binding.setVariable(28, position)
    val imageView = binding.root.findViewById<ImageView>(R.id.msg_photo)!!
    val uri = getUri(data)
    // The tag has to be set before loadImage, because ImageLoadTarget compares it with its own URI
    // to reject stale results.
    imageView.setTag(R.id.msg_tag, uri)
    loadImage(imageView, uri)
  }

  /**
   * Only ImageMessage content has a thumbnail; any other content gives null.
   */
  private fun getUri(data: ImageMessageWrapper): Uri? {
    val content = data.content
    return if (content is ImageMessage) {
      content.thumUri
    } else {
      null
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.item_msg_image
  }

  override fun getSpanSize(position: Int, spanCount: Int): Int {
    return 1
  }

  /**
   * A gain shows only on messages this user sent whose parsed gain is above zero.
   */
  fun isShowGain(msg: MessageWrapper): Boolean {
    return getGain(msg) > 0.0 && msg.isSender
  }

  fun getShowGain(msg: MessageWrapper): String {
    return "+" + getGain(msg)
  }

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

  private fun loadImage(imageView: ImageView, uri: Uri?) {
    imageView.getRequestManager().asDrawable().load(uri).apply(config).into(ImageLoadTarget(imageView, uri, this))
  }

  /**
   * Fits the bitmap's pixel size into the dp bounds. Landscape width is clamped and height scaled
   * to match; portrait height is clamped and width scaled but kept at least MIN_WIDTH_DP; square
   * images get the clamped width on both sides. For example, 600x300 gives MAX_WIDTH_DP by half of
   * it, and 300x900 gives MAX_HEIGHT_DP by a third of it, raised to MIN_WIDTH_DP if smaller.
   */
  fun calculation(imageView: ImageView, width: Int, height: Int) {
    AppLogger.debug(TAG, "calculation before $width $height")
    var maxWidth = width
    var maxHeight = height
    if (width > height) {
      maxWidth = legalWidth(width)
      // Multiplying before dividing keeps the ratio in integer math. This height is not clamped,
      // so a very wide image gets a short view.
      maxHeight = maxWidth * height / width
    } else if (width < height) {
      maxHeight = legalHeight(height)
      // The width floor means narrow, tall images come out wider than their true ratio.
      maxWidth = max(maxHeight * width / height, MIN_WIDTH_DP)
    } else if (width == height) {
      maxWidth = legalWidth(width)
      maxHeight = maxWidth
    }
    AppLogger.debug(TAG, "calculation after $maxWidth $maxHeight")
    imageView.setWidth(maxWidth)
    imageView.setHeight(maxHeight)
  }

  private fun legalWidth(width: Int): Int {
    if (width < MIN_WIDTH_DP) {
      return MIN_WIDTH_DP
    }

    return if (width > MAX_WIDTH_DP) {
        MAX_WIDTH_DP
    } else {
        width
    }
  }

  private fun legalHeight(height: Int): Int {
    if (height < MIN_HEIGHT_DP) {
      return MIN_HEIGHT_DP
    }

    return if (height > MAX_HEIGHT_DP) {
        MAX_HEIGHT_DP
    } else {
        height
    }
  }

  /**
   * Returns false on an empty list. At position 0 it shows a time unless the message is a history
   * divider. Elsewhere it shows one only when the previous item is a MessageWrapper, the two sent
   * times differ by more than the 5 * 60 gap DateUtils checks, and the formatted time is
   * non-empty.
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
      // The position is looked up in messages, so it must index the same list the adapter shows; a
      // missing or non-message previous item hides the time.
      val item = list.getOrNull(position - 1) ?: return false
      if (item !is MessageWrapper) return false
      if (DateUtils.isTimeGapExceeded(data.sentTime, item.sentTime, 5 * 60)) {
        return !DateUtils.formatConversationTime(data.sentTime, AppUtils.appContext)
            .isNullOrEmpty()
      }
    }

    return false
  }

  fun onClickAvatar(uid: String?, trackClick: Boolean): ClickHolder {
    val ration = AvatarClickAction(uid, trackClick)
    return ClickHolder(ration)
  }

  fun onClickImage(data: MessageWrapper): ClickHolder {
    val ration = ImageClickAction(data)
    return ClickHolder(ration)
  }

  /**
   * A resend is routed through the listener's receive callback, with -1 and the same wrapper.
   */
  fun resend(data: MessageWrapper): ClickHolder {
    return ClickHolder({
      AppLogger.info(TAG, "resend")
      imEventListener.onMessageReceived(-1, data)
    })
  }

  companion object {
    internal const val TAG = "ChatImageMsgBinder"
    /**
     * These bounds are computed once, when the companion object is initialized.
     */
    private val MIN_WIDTH_DP = 100.dp()
    private val MIN_HEIGHT_DP = 150.dp()
    private val MAX_WIDTH_DP = 150.dp()
    private val MAX_HEIGHT_DP = 200.dp()
  }
}
