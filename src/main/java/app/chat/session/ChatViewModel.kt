package app.chat.session

import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.util.AppUtils
import app.util.PayUtilsKt.assertNotEmpty
import app.util.showToastResFromObject
import app.frame.live.BaseBinder
import app.binding.item.BaseBindingItem
import app.bus.AppBus
import bus.ChatBus
import com.dradalio.app.R
import com.dradalio.app.bind.binder.im.ChargeImageMsgBinder
import com.dradalio.app.bind.binder.im.ChatGiftMsgBinder
import com.dradalio.app.bind.binder.im.ChatImageMsgBinder
import com.dradalio.app.bind.binder.im.ChatNoticeMsgBinder
import com.dradalio.app.bind.binder.im.ChatTextMsgBinder
import com.dradalio.app.bind.binder.im.ChatUnknownMsgBinder
import com.dradalio.app.bind.binder.im.ChatUserBinder
import com.dradalio.app.bind.binder.im.ChatVideoCallMsgBinder
import com.dradalio.app.bind.binder.im.GoOnlineNoticeMsgBinder
import com.dradalio.app.bind.binder.im.InviteSendGiftMsgBinder
import com.dradalio.app.bind.binder.im.ReplyNoticeMsgBinder
import com.dradalio.app.model.UserInfo
import com.dradalio.app.model.im.CallNotice
import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.GiftChatMessageContent
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.GoOnlineNotice
import com.dradalio.app.model.im.ImGoOnlineNoticeMsg
import com.dradalio.app.model.im.ImReplyNoticeMsg
import com.dradalio.app.model.im.InviteSendGiftMsg
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.NoticeMsg
import com.dradalio.app.model.im.VideoCallMsg
import com.dradalio.app.model.im.VideoChatStatusMsg
import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper
import com.dradalio.app.model.im.msg.GiftMessageWrapper
import com.dradalio.app.model.im.msg.GoOnlineNoticeMessageWrapper
import com.dradalio.app.model.im.msg.ImageMessageWrapper
import com.dradalio.app.model.im.msg.InviteSendGiftMessageWrapper
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.model.im.msg.NoticeMessageWrapper
import com.dradalio.app.model.im.msg.ReplyNoticeMessageWrapper
import com.dradalio.app.model.im.msg.TextMessageWrapper
import com.dradalio.app.model.im.msg.UnknownMessageWrapper
import com.dradalio.app.model.im.msg.VideoChatStatusMessageWrapper
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import app.upload2.PackageInfos
import app.upload2.EventReporter
import app.event.BusEvent

import app.gift.dialog.GiftPreViewData
import app.im.ImManager
import app.im.ImMessageCallback
import app.im.insertOutgoing
import app.im.observeHistory
import app.im.saveLocalMessage
import app.im.sendPreparedMessage
import app.im.input.ImeFocusController
import app.im.input.InputBarCallbacks
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.BooleanLiveData
import app.livedata.IntLiveData
import app.livedata.ListLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.log2.AppLogger
import app.message.MessageResult
import request.asBinder
import app.net.service.ChatApi
import app.storage2.EventTracker as ChatPrefs
import app.storage2.AppConfig
import app.storage2.AppSettings
import app.storage2.ServerClock
import app.storage2.UserSession
import app.util3.DateFormatter
import app.device.JsonUtils
import app.device.NetworkUtils
import app.base.BaseViewModel

class ChatViewModel : BaseViewModel(), InputBarCallbacks, ImMessageCallback {

  companion object {
    const val TAG = "chatvm"
  }

  init {
    ImManager.connectionListeners.add(this)
  }

  var onTipClick: (() -> Unit)? = null
  var hasOutgoingMsg = false
  var hasIncomingMsg = false

  @JvmField
  var targetId: String? = null

  val inputDelegate = ImeFocusController()

  val textState = BooleanLiveData()
  @JvmField
  val scrollState = BooleanLiveData()
  val atState = BooleanLiveData()
  val editingState = BooleanLiveData()

  override fun getFirstPanel(): BooleanLiveData =
    inputDelegate.focusEnabled

  override fun getSecondPanel(): IntLiveData =
    inputDelegate.counter

  override fun getThirdPanel(): BooleanLiveData =
    inputDelegate.pendingFocus

  override fun isPanelVisible(): Boolean =
    inputDelegate.keyboardVisible

  val isLoading = BooleanLiveData(false)
  val needRefresh = BooleanLiveData(false)

  val userInfo: NLive<UserInfo> = NLive()
  val currentMessage: NLive<MessageWrapper> = NLive()

  val imagePayResult = ObservableValue<Pair<Boolean, MessageWrapper>>()
  val giftSendResult = ObservableValue<Pair<Boolean, MessageWrapper>>()

  fun unlockImage(item: MessageWrapper) {
    payLoading.setValue(true)
    viewModelScope.launch {
      AppLogger.info(TAG, "tickIm, msgTargetId:" + item.message?.targetId + ", msgTargetId:" + item.messageUId)
      val wc = KeepAliveRepo.tickIm(KeepAliveRepo.ImTickAction.TICK_VIEW_PIC, item.message?.targetId ?: "", "image", item.messageUId
        ?: "")
      // The first value is true only when the server answer says payment is needed. A null answer
      // gives false.
      imagePayResult.setValue(Pair<Boolean, MessageWrapper>(wc?.needPay() == true, item))
      payLoading.setValue(false)
    }
  }

  val payLoading = BooleanLiveData(false)
  val canSendFlag = BooleanLiveData(true)
  var actionResult: NLive<EmptyModel> = NLive()

  @JvmField
  val messageList = ListLiveData<Any>(ArrayList<Any>())

  @JvmField
  val binders = mutableListOf<BaseBindingItem<out androidx.databinding.BaseObservable>>(
    ChatUserBinder(),
    ChatTextMsgBinder(messageList, this),
    ChatImageMsgBinder(messageList, this),
    ChatNoticeMsgBinder(this),
    ChatVideoCallMsgBinder(messageList, this),
    ChatGiftMsgBinder(this),
    ChatUnknownMsgBinder {
      // An unknown message type in the list asks the screen to refresh.
      needRefresh.setValue(true)
    },
    ChargeImageMsgBinder(messageList, this),
    InviteSendGiftMsgBinder(messageList, this),
    ReplyNoticeMsgBinder(),
    GoOnlineNoticeMsgBinder(this)
  )

  override fun onMessageReceived(what: Int, item: MessageWrapper) {
    AppLogger.info(TAG, "click msg $what")
    when (what) {
      -1 -> {
        val rm = item.message
        if (rm != null) {
          // This resends the existing message and reports the content type; charge images are
          // tested before plain images.
          sendPreparedMessage(rm, null, null, null, true) {
            if (item is TextMessageWrapper) {
              EventReporter.instance.report("rong_cloud_send_text", false)
            } else if (item is ChargeImageMessageWrapper) {
              EventReporter.instance.report("rong_cloud_send_img", false)
            } else if (item is ImageMessageWrapper) {
              EventReporter.instance.report("rong_cloud_send_img", false)
            }
          }.asBinder().bind()
        }
      }
      -17 -> recallResult.setValue(Pair(true, item))
      -16 -> onTipClick?.invoke()
      -15 -> sendInviteGift(item)
      -14 -> unlockImage(item)
      -13 -> {
        val rm = item.message
        if (rm != null) {
          sendPreparedMessage(rm, null, null, null, true) {
            EventReporter.instance.report("rong_cloud_resend_gift", false)
          }.asBinder().bind()
        }
      }
      -12 -> {
        val rm = item.message ?: return
        if (rm.content is GiftChatMsg) {
          val gcm = rm.content as GiftChatMsg
          val sen = rm.senderUserId
          val tar = rm.targetId
          val uid = rm.uId.toString()
          val giftType = gcm.content?.let { it.giftType } ?: 0
          val giftPath = gcm.content?.let { it.giftRealPath } ?: ""
          // The animation plays once per message uId for the life of this view model. The click is
          // still reported every time.
          if (giftClickedIds[uid] != true) {
            giftClickedIds[uid] = true
            viewModelScope.launch(Dispatchers.Main) {
              AppLogger.info(TAG, "openGift, sender:$sen target:$tar uid:$uid")
              playGiftAnim(giftType, giftPath)
            }
          }
          EventReporter.instance.reportInternal("gift_box_click", GiftMessageWrapper(rm).giftLogParams, false)
        }
      }
    }
  }

  override fun setEditTextEnabled(editText: EditText, enabled: Boolean) {
    inputDelegate.setEditorState(editText, enabled, true)
  }

  val statusText = StringLiveData()
  val tipText = StringLiveData()

  @JvmField
  val hotScore = StringLiveData("0.0")
  @JvmField
  val emptyState = StringLiveData()

  var targetName: String = ""

  val giftClickedIds = mutableMapOf<String, Boolean>()
  val recallResult = ObservableValue<Pair<Boolean, MessageWrapper>>()

  var busyFlag = AtomicBoolean(false)

  /**
   * When this view model goes away, it may ask for the rating dialog. This only happens if
   * hasOutgoingMsg was set, which onStateChanged does whenever isSelf is false. giftClickedIds is
   * cleared after that.
   */
  override fun onCleared() {
    ImManager.connectionListeners.remove(this)
    if (hasOutgoingMsg) {
      val now = System.currentTimeMillis() / 1000
      val last = ServerClock.offsetSeconds() + now
      var should = false
      // Times are in seconds, using the device clock plus the server offset. The prompt needs more
      // than 7200 s (two hours) since last_rating_time and fewer than two earlier prompts, so it
      // is shown at most twice.
      if (last - AppSettings.store().getLong("last_rating_time", 0L) > 7200L && AppSettings.store().getInt("rating_times", 0) < 2) {
        AppSettings.markRatingShown()
        should = true
      }
      if (should) {
        AppSettings.setShowRating(true)
        AppBus.post("show_rating_dialog", null)

        EventReporter.instance.reportPairs("personcenter_rate_expose", arrayOf(Pair("referer", "4")), false)
      }
    }
    giftClickedIds.clear()
  }

  fun wrapMessage(message: Message): MessageWrapper {
    // Matching is on the exact class, so a subclass of any listed content type becomes
    // UnknownMessageWrapper.
    return when (message.content::class.java) {
      TextMessage::class.java -> return TextMessageWrapper(message)
      ImageMessage::class.java -> return ImageMessageWrapper(message)
      NoticeMsg::class.java -> return NoticeMessageWrapper(message)
      VideoChatStatusMsg::class.java -> return VideoChatStatusMessageWrapper(message)
      GiftChatMsg::class.java -> GiftMessageWrapper(message)
      ChargeImageMessage::class.java -> ChargeImageMessageWrapper(message)
      InviteSendGiftMsg::class.java -> InviteSendGiftMessageWrapper(message)
      ImReplyNoticeMsg::class.java -> ReplyNoticeMessageWrapper(message)
      ImGoOnlineNoticeMsg::class.java -> GoOnlineNoticeMessageWrapper(message)
      else -> UnknownMessageWrapper(message)
    }
  }

  override fun onStateChanged(result: MessageResult, isSelf: Boolean) {
    AppLogger.info(TAG, "send event $isSelf")
    if ((result.message?.targetId == targetId).not()) {
      return
    }
    if (result.message?.content is VideoCallMsg) {
      return
    }
    val message = result.message!!
    val messageId = message.messageId
    // A result for a message already in the list updates that wrapper in place, matched by
    // messageId. Only a new message is appended, scrolled to and clears unread, so a resend never
    // shows twice.
    val existing: MessageWrapper? = messageList.getValue()?.find {
      (it is MessageWrapper) && messageId == it.messageId
    } as? MessageWrapper
    val item = existing ?: wrapMessage(message)
    existing?.message = message
    when (result.code) {
      0 -> {
        // sentTime is shifted by the client's deltaTime on codes 0, 2 and 3, but not on code 1.
        message.sentTime = message.sentTime - RongIMClient.getInstance().deltaTime
        // With code 0, the state still drops to 1 if the message itself reports FAILED.
        if (message.sentStatus != Message.SentStatus.FAILED) {
          item.state = 2
        } else {
          item.state = 1
        }
      }
      1 -> {
        item.state = 0
        if (item is TextMessageWrapper) {
          // The translation request is fire-and-forget. Its outcome is only logged, and nothing in
          // the list changes.
          if (ChatPrefs.isTranslateEnabled(targetId)) {
            val text = (item.content as? TextMessage)?.content ?: ""
            val uid = item.messageUId.toString()
            val translated = ApiServiceFactory.create(ChatApi::class.java).translateIm(UserSession.userId(), item.message?.targetId ?: "", uid, text).asBinder()
            translated.onSuccess {
              AppLogger.info(TAG, "translate onSuccess, msgid:${item.messageId} text:$text")
            }
            translated.onFailure {
              AppLogger.warn(TAG, "translate onFailure, uid:$uid msgid:${item.messageId} text:$text")
            }
            translated.bind(viewModelScope)
          }
        }
      }
      2, 3 -> {
        message.sentTime = message.sentTime - RongIMClient.getInstance().deltaTime
        item.state = 1
      }
    }
    if (isSelf.not()) {
      if (hasOutgoingMsg.not()) {
        hasOutgoingMsg = true
      }
    } else {
      if (hasIncomingMsg.not()) {
        hasIncomingMsg = true
      }
    }
    if (existing == null) {
      messageList.getValue()?.add(item)
      messageList.refresh()

      scrollState.postValue(true)

      clearUnread()
    }
    // Add a go-online tip when a reply notice shows up among the latest ten messages before any go-online tip
    if (item !is GoOnlineNoticeMessageWrapper && item !is ReplyNoticeMessageWrapper && item.state == 0) {
      if (UserSession.userInfo()?.canOnShow == 1) {
        var hasSeen = false
        messageList.getValue()?.let { all ->
          run loop@{
            all.asReversed().forEachIndexed { index, it ->
              if (index >= 10 || it is GoOnlineNoticeMessageWrapper) {
                return@loop
              }
              if (it is ReplyNoticeMessageWrapper) {
                hasSeen = true
                return@loop
              }
            }
          }
        }
        if (hasSeen) {
          assertNotEmpty(ConfigManager.appInfo, "please call init method first")
          // The quoted text is used when the config has no go_online_tip entry.
          val tip = ConfigManager.getOrCreateValue("chat", "message").getString("go_online_tip", "Online and wait for his call") ?: ""
          insertOutgoing(Conversation.ConversationType.PRIVATE, targetId ?: "", Message.SentStatus.SENT, ImGoOnlineNoticeMsg(GoOnlineNotice(tip))).asBinder().bind()
        }
      }
    }

    ChatBus.events.postValue(BusEvent("update_cur_msg", message, System.currentTimeMillis()))

    checkHotMessage(targetId, hotScore.getValue() ?: "0")

    if (UserSession.isHost()) {
      updateNoticeState()
    }
  }

  /**
   * A notice is saved only when the score crosses the limit upward: last < limit <= current, with
   * limit > 0. For example, with limit 5.0, going from 4.2 to 5.1 adds a notice, and a later 5.3
   * does not. The first call for a target reads -1, so any score at or above the limit triggers. A
   * score that isn't numeric throws, gives false and stores nothing.
   */
  fun checkHotMessage(targetId: String?, hotScoreString: String) {
    val hotMsg = try {
      val hotScore = hotScoreString.toFloat()
      val lastScore = ChatPrefs.store().getFloat("msg_last_hot_$targetId", -1.0f)
      // The current score is stored on every parse, whether or not a notice follows, so the next
      // call compares against it.
      ChatPrefs.put("msg_last_hot_$targetId", hotScore)
      val limit = AppConfig.hot
      !(limit <= 0.0f) && lastScore < limit && hotScore >= limit
    } catch (_: Exception) {
      false
    }

    if (hotMsg) {
      val notice = CallNotice(null, String.format(AppUtils.appContext.getString(R.string.bq), targetName, hotScoreString))
      val noticeMsg = NoticeMsg(notice)
      saveLocalMessage(Conversation.ConversationType.PRIVATE, targetId ?: "", noticeMsg)
    }
  }

  fun findMessageByUId(uid: String?): MessageWrapper? {
    for (it in messageList.getValue() ?: emptyList<Any>()) {
      if (it !is MessageWrapper) {
        continue
      }
      if (uid == it.messageUId) {
        return it
      }
    }
    return null
  }

  /**
   * Returns true when the incoming message was already read, or when a receipt was just sent. Own
   * messages, and extras without a non-empty verc (including JSON that fails to parse), return
   * false.
   */
  fun handleReadReceipt(item: MessageWrapper): Boolean {
    if (!item.isSender) {
      if (item.isRead) {
        AppLogger.warn(TAG, "handleReadReceipt, new msg:${item.content} msgid:${item.messageId} is read, return")
        return true
      }
      val extString = item.message?.content?.extra
      val extRaw = try {
        JsonUtils.fromJson(extString
          ?: "", MsgContentExt::class.java)
      } catch (e: Exception) {
        null
      }
      val supportReceipt = extRaw?.verc.isNullOrEmpty().not()
      if (supportReceipt) {
        AppLogger.warn(TAG, "handleReadReceipt, msg:${item.content} msgid:${item.messageId}")
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, item.sentTime)

        return true
      }
    }
    return false
  }

  fun sendInviteGift(item: MessageWrapper) {
    viewModelScope.launch(Dispatchers.Main) {
      kotlin.runCatching {
        val msg = item.content
        // return@launch leaves the whole coroutine. Any exception inside runCatching is only
        // logged.
        if (msg !is InviteSendGiftMsg) {
          return@launch
        }
        val content = msg.content ?: return@launch

        EventReporter.instance.reportInternal("gift_send_click", mapOf("touid" to targetId, "gift_id" to (content.giftId ?: ""), "gift_price" to content.giftPrice.toString(), "referer" to "2", "gift_number" to content.giftNum), false)

        sendGift(content.giftId ?: "", content.giftNum, targetId, item) { cost, fpoint, giftFlowId, expireAt, expireDuration ->
          val gc = GiftChatMessageContent(content.giftNum, content.giftImage, content.giftId, giftFlowId, content.giftName, content.giftRealPath, content.giftType, expireAt, expireDuration, content.giftPrice)

          AppLogger.info(TAG, "sendGift, GiftChatMessageContent:$gc")
          val giftChatMessage = GiftChatMsg(gc)
          val rcMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, giftChatMessage)
          rcMessage.setCanIncludeExpansion(true)
          rcMessage.expansion = mapOf("gift_status" to "sent")

          // expireAt is in seconds and is turned into milliseconds for formatting.
          val expireTime = DateFormatter.format(1000L * expireAt, SimpleDateFormat("HH:mm dd/MM", Locale.getDefault()))
          sendPreparedMessage(rcMessage, String.format(AppUtils.appContext.getString(R.string.c2), expireTime), "", MsgContentExt(cost, fpoint, PackageInfos.getVersionCode().toString()), false) {
          }.asBinder().bind()

          playGiftAnim(content.giftType, content.giftRealPath ?: "")
        }
      }.onFailure {
        AppLogger.logThrowable(TAG, "sendGift, e:${it.message}", it)
      }
    }
  }

  /**
   * Without network, only a toast is shown and no result is posted. With canSend 1, the coin
   * balance is updated and the callback sends the gift message before giftSendResult gets false.
   * Otherwise the flag says whether payment is needed, and it is false on a null result.
   */
  private suspend fun sendGift(giftId: String, giftNum: String?, targetUid: String?, item: MessageWrapper, callback: (String, String?, String?, Long, Int) -> Unit) {
    if (NetworkUtils.isNetworkAvailable(AppUtils.appContext).not()) {
      showToastResFromObject(R.string.kb)
      return
    }

    val result = KeepAliveRepo.tickGift(UserSession.userId(), targetUid ?: "", KeepAliveRepo.GiftTickAction.TICK_GIFT, giftId = giftId, giftNum = giftNum)
    if (result?.canSend == 1) {
      UserSession.update(coin = result.coin.toString())

      callback(result.cost.toString(), result.fponit, result.giftFlowId, result.giftExpiredTime, result.giftExpiredDuration)

      giftSendResult.setValue(Pair<Boolean, MessageWrapper>(false, item))
      EventReporter.instance.reportInternal("gift_send_success", mapOf("touid" to targetUid, "gift_id" to giftId, "gift_price" to (item.content as? InviteSendGiftMsg)?.content?.let { it.giftPrice }.toString(), "gift_number" to giftNum, "referer" to "2"), false)
    } else {
      giftSendResult.setValue(Pair<Boolean, MessageWrapper>(result?.needPay() == true, item))
    }
  }

  internal fun playGiftAnim(giftType: Int, giftRealPath: String) {
    // Only gift type 2 with a non-empty path plays an animation.
    if (giftType == 2 && giftRealPath.length > 0) {
      val gpvd = GiftPreViewData(giftType, giftRealPath, "gift")
      AppBus.events.postValue(BusEvent("gift_send_success_play_anim", gpvd, System.currentTimeMillis()))
    }
  }

  fun fetchHistoryMessages(type: Conversation.ConversationType, targetId: String, timestamp: Int, count: Int = 20, needResetCursor: Boolean): request.Request<*> {
    val result = observeHistory(type, targetId, timestamp, count).map { it.toMutableList() }.asBinder()
    result.onSuccess { list ->
      AppLogger.info(TAG, "fetchHistory end, size:${list.size}/$count")
      // Loaded entries that are already present are removed first, then the page is put at the
      // front. Re-fetching the same range therefore does not duplicate rows.
      messageList.getValue()?.let {
        it.removeAll(list)
        it.addAll(0, list)
      }
      messageList.refresh()
      // The view jumps to the end only on the first page (timestamp 0) when a cursor reset was
      // asked for.
      if (needResetCursor && timestamp == 0) {
        scrollState.postValue(true)
      }
      // isLoading is cleared on both success and failure, so the spinner cannot stick.
      isLoading.setValue(false)
    }
    result.onFailure {
      AppLogger.warn(TAG, "fetchHistory onFailure")
      isLoading.setValue(false)
    }
    return result.bind(viewModelScope)
  }

  fun clearUnread(onSuccess: (() -> Unit)? = null) {
    RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, object : RongIMClient.ResultCallback<Boolean?>() {
      override fun onSuccess(aBoolean: Boolean?) {
        onSuccess?.invoke()
      }

      // Errors are ignored, and onSuccess runs only on success.
      override fun onError(p0: RongIMClient.ErrorCode?) {
      }
    })
  }

  fun updateNoticeState() {
    // This is true when the last N items, ignoring reply and go-online notices, include a text,
    // image, gift or video-status message from someone other than the current user. N comes from
    // recent_user_msg_send_num, or 3 if it is unset. For example, with N = 3 and three self-sent
    // messages at the end, it is false.
    canSendFlag.setValue(messageList.getValue()?.let { all ->
      val latest = all.filter {
        it !is ReplyNoticeMessageWrapper && it !is GoOnlineNoticeMessageWrapper
      }.takeLast(ConfigManager.getOrCreateValue("chat", "message").getInt("recent_user_msg_send_num", 3))
      latest.find {
        (it is TextMessageWrapper || it is ImageMessageWrapper || it is GiftMessageWrapper || it is VideoChatStatusMessageWrapper)
          && (it as? MessageWrapper)?.message?.senderUserId != UserSession.userId()
      } != null
    })
  }

  override fun setEditorState(editText: EditText, enabled: Boolean, requestFocus: Boolean) {
    inputDelegate.setEditorState(editText, enabled, requestFocus)
  }

}
