/*
 * Drives a gift-sending dialog by exposing gift lists from the local database plus live data for
 * selection, count, balance and flags, loading the gift list from the server, and sending the
 * chosen gift. sendGift captures the selected gift and count, checks bag stock, then routes by
 * scene to one of three senders. Each sender checks the network, takes the shared sending flag and
 * asks KeepAliveRepo.tickGift whether the send may go ahead. On approval it updates the session
 * balance, bag count and event reporting. All three senders share one sending flag, so a send in
 * one scene blocks sends in the others until it finishes.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import com.dradalio.app.R
import com.dradalio.app.db.DradalioDB
import com.dradalio.app.model.gift.GiftEntity
import app.flow.LiveDataFactory
import app.flow.start
import app.im.sendPreparedMessage
import com.dradalio.app.model.im.InviteSendGiftMessageContent
import com.dradalio.app.model.im.InviteSendGiftMsg
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import com.dradalio.app.model.gift.ReceiveGiftEntity
import com.dradalio.app.repo.im.ChatRepo
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.ui.dialog.main.gift.GiftScene
import app.config.ChatConfig2
import app.device.NetworkUtils
import app.util.AppUtils.appContext
import app.util.showToastResFromObject
import app.bus.CallPageEvents
import app.bus.PostEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.frame.live.bindTo
import app.frame.live.observeError
import app.frame.live.observeSuccess
import app.log2.AppLogger
import app.flow.asLiveData
import app.base.BaseViewModel
import app.storage2.UserSession
import app.event.BusEvent
import app.upload2.EventReporter
import app.api.ApiServiceFactory
import app.api.FormBodyHolder
import app.net.service.ChatApi
import app.livedata.BooleanLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.gift.sync.GiftListSyncer
import app.gift.sync.GiftRepository
import app.gift.dialog.GiftViewInitParameter as GiftSendParameter

/**
 * 礼物发送 ViewModel
 */
class GiftSendViewModel : BaseViewModel() {

    /**
     * Both lists come from the local gift DAO, and loadGiftList's error path reads their current
     * values to decide whether anything is cached.
     */
    private val _allGifts = DradalioDB.getInstance().getGiftDao().getNonBagGifts()
    private val _bagGifts = DradalioDB.getInstance().getGiftDao().getBagGifts()
    private val _selectedGiftId = StringLiveData()
    /**
     * Starts from the session's stored coin value and is re-read from UserSession after each
     * approved send, once the server balance has been written there.
     */
    private val _coinBalance = StringLiveData(UserSession.userConfig?.coin)
    private val _selectedGift = ObservableValue<GiftEntity?>()
    /**
     * The default count is the first configured gift count, or "1" when that list is empty.
     */
    private val _giftNumber = StringLiveData(ChatConfig2.INSTANCE.giftCounts.firstOrNull() ?: "1")
    private val _emptyState = BooleanLiveData(false)
    private var _loadingGifts = BooleanLiveData(false)
    private var _refreshing = BooleanLiveData(false)
    private val _needPay = BooleanLiveData(false)
    private val _sendingInProgress = BooleanLiveData()
    private val _canSend = BooleanLiveData(false)
    private val giftRepo = GiftRepository()

    // The dialog reads and sets the same live data the view model keeps.
    val allGifts get() = _allGifts
    val bagGifts get() = _bagGifts
    val selectedGiftId get() = _selectedGiftId
    val selectedGift get() = _selectedGift
    val selectedCount get() = _giftNumber
    val coinBalance get() = _coinBalance
    val needPay get() = _needPay
    val loadingGifts get() = _loadingGifts
    val sendingInProgress get() = _sendingInProgress
    val canSend get() = _canSend
    val emptyState get() = _emptyState
    val refreshing get() = _refreshing

    /** Set by the dialog once the server allows inviting the target to send a gift. */
    val inviteSend = BooleanLiveData(false)

    /**
     * Asks targetId to send count of gift: an invite message carrying the gift, which the
     * receiver's chat (ChatViewModel.sendInviteGift) turns into a send.
     */
    fun sendInviteGift(count: String, gift: GiftEntity, targetId: String) {
        // Copies the gift's display, material and price fields into the invite content, with
        // materialsType and coin narrowed through toInt.
        val content = InviteSendGiftMessageContent(
            count,
            gift.imgUrl,
            gift.id,
            gift.name,
            gift.materialsUrl,
            gift.materialsType.toInt(),
            gift.coin.toInt()
        )
        val message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, InviteSendGiftMsg(content))
        // The send is started with no result observer attached here, and the empty trailing lambda
        // adds no handling of its own.
        LiveDataFactory.createLiveData(sendPreparedMessage(message, null, "", null, false) {}).start()
    }

    // 优先选择 id 为 "1" 的礼物，否则取第一个
    private fun findDefaultGift(data:List<GiftEntity>?): GiftEntity? {
        // For example, ids ["5", "1", "7"] give "1", ids ["5", "7"] give "5", and a null or empty
        // list gives null.
        return data?.find { it.id == "1" }
            ?: data?.firstOrNull()
    }

    /**
     * Shared by sendGiftInternal, sendPostGift and sendVideoGift. A second send while one is
     * awaiting the tick is dropped with a warning rather than queued. Each sender clears the flag
     * in finally, so an exception from the tick call does not leave it set.
     */
    @Volatile
    private var sending = false

    /**
     * Only bag gifts hold a stock, and non-bag gifts are left untouched. For example, bagNum 5 and
     * number 2 leave 3, and the changed entity is written back through the DAO.
     */
    fun deductBagNum(gift: GiftEntity, number: Int) {
        if (gift.isBag()) {
            gift.bagNum -= number
            DradalioDB.getInstance().getGiftDao().update(gift)
        }
    }

    fun selectGift(giftEntity: GiftEntity?) {
        if (giftEntity != null) {
            // A null argument is ignored, so the previous gift stays selected.
            _selectedGift.value = giftEntity
        }
    }

    fun checkBagEnough(
        giftNumberStr: String? = null
    ): Boolean {
        // Without a selection nothing can be sent, so the check fails.
        val gift = _selectedGift.value ?: return false
        if (gift.isBag()) {
            // The count comes from the argument, then the current count, then "0". For example,
            // bagNum 3 with count "5" shows a toast and returns false, while bagNum 5 passes. A
            // non-numeric count throws from toInt.
            return if (gift.bagNum >= (giftNumberStr ?: _giftNumber.value ?: "0").toInt()) {
                true
            } else {
                showToastResFromObject(R.string.wq)
                false
            }
        }
        // Non-bag gifts always pass here, and whether the sender can afford them is decided by the
        // server in the tick call.
        return true
    }

    /**
     * Chat-scene sender that calls tickGift with scene "bag" or "gift". On approval the callback
     * receives the server's cost, fponit, flow id and expiry values before any local state
     * changes. On refusal only needPay and sendingInProgress are updated. The network and
     * sending-flag early returns leave sendingInProgress as it was.
     */
    suspend fun sendGiftInternal(
        bag: Boolean,
        giftId:String,
        giftNumberStr:String,
        giftSendParameter: GiftSendParameter,
        gift:GiftEntity,
        callback: (
            coin:String,
            fponit: String?,
            giftFlowId: String?,
            giftExpiredTime: Long?,
            giftExpiredDuration: Int?
        )->Unit,
    ) {

        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToastResFromObject(R.string.kb)
            return
        }

        if(sending) {
            AppLogger.warn("GiftSendViewModel", "Gift is sending, waiting for result")
            return
        }

        sending = true

        try {
        val keepAliveRepo = KeepAliveRepo
        val tick = keepAliveRepo.tickGift(
            sendUid = UserSession.tick,
            toUid = giftSendParameter.targetId,
            action = KeepAliveRepo.GiftTickAction.TICK_GIFT,
            giftId = giftId,
            giftNum = giftNumberStr,
            scene = if (bag) "bag" else "gift",
        )
        // Anything other than canSend == 1, including a null tick, counts as a refusal, so tick is
        // non-null inside the approved branch.
        val tickCanSend = (tick?.canSend == 1)

        if (tickCanSend) {

            // 后台余额充足，更新余额
            UserSession.update(coin = tick?.coin.toString())

            callback(
                tick?.cost.toString(),
                tick?.fponit,
                tick?.giftFlowId,
                tick?.giftExpiredTime,
                tick?.giftExpiredDuration,
            )

            _needPay.value = false

            deductBagNum(gift, giftNumberStr.toInt())

            _sendingInProgress.value = false

            // Read back after UserSession.update so the dialog shows the balance the server
            // returned.
            _coinBalance.value = UserSession.userConfig?.coin

            // buildGiftParams reads the current selection and count at this moment, not the gift
            // and count passed to this method.
            EventReporter.instance.reportInternal(
                "gift_send_success",
                buildGiftParams(giftSendParameter),
                false
            )

        } else {
            // When tick is null this stores null rather than false.
            _needPay.value = tick?.needPay()
            _sendingInProgress.value = false
        }
        } finally {
            sending = false
        }
    }

    /**
     * Fetches the gift list on IO, and each emitted result passes through GiftListSyncer before
     * the observers see it. refreshing is raised at the start and lowered on both success and
     * error. Binding to viewModelScope ties the request to this ViewModel's lifetime.
     */
    fun loadGiftList() {
        _refreshing.value = true
        val giftList = ChatRepo.getGiftList(
            ApiServiceFactory
                .getService(ChatApi::class.java)
                .getGiftList(FormBodyHolder.getEmptyBody())
                .flowOn(Dispatchers.IO)
                .onEach { GiftListSyncer()(it) }
        ).asLiveData()
        giftList.observeError {
            // The empty state is shown on error only when neither cached list has any gift;
            // otherwise the cached lists stay visible.
            if (_allGifts.value.isNullOrEmpty() && _bagGifts.value.isNullOrEmpty()) {
                _emptyState.value = true
                _loadingGifts.value = true
            }

            _refreshing.value = false
        }
        giftList.observeSuccess { gifts ->
            selectGift(findDefaultGift(gifts))
            // The id falls back to "" for a null or empty list, while the selected gift keeps its
            // previous value because selectGift ignores null.
            _selectedGiftId.value = findDefaultGift(gifts)?.id ?: ""

            // A null result counts as empty.
            _emptyState.value = gifts?.isEmpty() ?: true
            _loadingGifts.value = false
            _refreshing.value = false
        }
        giftList.bindTo(viewModelScope)
    }

    /**
     * Follows the same steps as sendGiftInternal but tags the tick with scene "post_bag" or
     * "post_gift" plus the post id, and takes no callback. On approval it also posts
     * post_gift_send_success with the gift on the post bus.
     */
    private suspend fun sendPostGift(
        gift: GiftEntity,
        giftNumber: String,
        giftSendParameter: GiftSendParameter
    ) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToastResFromObject(R.string.kb)
            return
        }

        if(sending) {
            AppLogger.warn("GiftSendViewModel", "Gift is sending, waiting for result")
            return
        }

        sending = true

        try {
        val keepAliveRepo = KeepAliveRepo
        val tick = keepAliveRepo.tickGift(
            sendUid = UserSession.tick,
            toUid = giftSendParameter.targetId,
            action = KeepAliveRepo.GiftTickAction.TICK_GIFT,
            giftId = gift.id,
            giftNum = giftNumber,
            scene = if (gift.isBag()) "post_bag" else "post_gift",
            postId = giftSendParameter.postId
        )
        val tickCanSend = (tick?.canSend == 1)

        if (tickCanSend) {

            UserSession.update(coin = tick?.coin.toString())

            _needPay.value = false
            deductBagNum(gift, giftNumber.toInt())
            _sendingInProgress.value = false

            _coinBalance.value = UserSession.userConfig?.coin

            EventReporter.instance.reportInternal(
                "gift_send_success",
                buildGiftParams(giftSendParameter),
                false
            )

            PostEvents.bus.channel.post(BusEvent("post_gift_send_success", gift, System.currentTimeMillis()))

        } else {
            _needPay.value = tick?.needPay()
            _sendingInProgress.value = false
        }
        } finally {
            sending = false
        }
    }

    /**
     * Call-scene sender that tags the tick with scene "video_bag" or "video_gift" plus sid. On
     * approval it posts two call-page events: one carries the gift and parsed count for the
     * animation, and one carries the server's coin balance as text.
     */
    private suspend fun sendVideoGift(
        gift: GiftEntity,
        giftNumber: String,
        giftSendParameter: GiftSendParameter
    ) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToastResFromObject(R.string.kb)
            return
        }

        if(sending) {
            AppLogger.warn("GiftSendViewModel", "Gift is sending, waiting for result")
            return
        }

        sending = true

        try {
        val keepAliveRepo = KeepAliveRepo
        val tick = keepAliveRepo.tickGift(
            sendUid = UserSession.tick,
            toUid = giftSendParameter.targetId,
            action = KeepAliveRepo.GiftTickAction.TICK_GIFT,
            giftId = gift.id,
            giftNum = giftNumber,
            scene = if (gift.isBag()) "video_bag" else "video_gift",
            sid = giftSendParameter.sid
        )
        val tickCanSend = (tick?.canSend == 1)

        if (tickCanSend) {

            UserSession.update(coin = tick?.coin.toString())

            _needPay.value = false
            deductBagNum(gift, giftNumber.toInt())
            _sendingInProgress.value = false

            _coinBalance.value = UserSession.userConfig?.coin

            EventReporter.instance.reportInternal(
                "gift_send_success",
                buildGiftParams(giftSendParameter),
                false
            )

            // Show gift animation
            CallPageEvents.bus.channel.post(BusEvent("call_page_gift_anim", ReceiveGiftEntity(gift, giftNumber.toInt()), System.currentTimeMillis()))
            // Update coin balance
            CallPageEvents.bus.channel.post(BusEvent("call_page_gift_send_success", tick?.coin.toString(), System.currentTimeMillis()))

        } else {
            _needPay.value = tick?.needPay()
            _sendingInProgress.value = false
        }
        } finally {
            sending = false
        }
    }

    fun sendGift(giftSendParameter: GiftSendParameter) {
        AppLogger.info("GiftSendViewModel", "sendGift, targetId:${giftSendParameter.targetId}")

        // The gift and count are captured before launching, so changing the selection during the
        // send does not change what is sent.
        val gift = _selectedGift.value ?: return
        val giftNumber = _giftNumber.value ?: return

        // Running on Main lets the senders set live data values directly and keeps the check and
        // set of the sending flag on one thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {

                // A failed bag check returns before any sender runs, so the sending flag is never
                // taken.
                if (!checkBagEnough()) return@launch

                when (giftSendParameter.giftScene) {
                    GiftScene.POST -> sendPostGift(gift, giftNumber, giftSendParameter)
                    GiftScene.VIDEO -> sendVideoGift(gift, giftNumber, giftSendParameter)
                    else -> {
                        // In the chat scene the callback passes the server values to
                        // GiftSendLambda, replacing a null fponit or flow id with "" and null
                        // expiry values with 0.
                        sendGiftInternal(
                            giftId = gift.id,
                            giftNumberStr = giftNumber,
                            bag = gift.isBag(),
                            giftSendParameter = giftSendParameter,
                            gift = gift,
                            callback = { coin, fponit, flowId, expiredTime, expiredDuration ->
                                GiftSendLambda(
                                    giftNumber,
                                    gift,
                                    giftSendParameter,
                                    this@GiftSendViewModel
                                )(coin, fponit.orEmpty(), flowId.orEmpty(), expiredTime ?: 0L, expiredDuration ?: 0)
                            }
                        )
                    }
                }
            } catch (e: Throwable) {
                // Any exception from the bag check or a sender, such as a non-numeric count
                // reaching toInt, is logged here and not rethrown.
                AppLogger.logThrowable("GiftSendViewModel", "sendGift, e:${e.message}", e)
            }
        }
    }

    /**
     * Each value falls back to "", so the map always has all five keys. For example, a POST send
     * of gift "1" priced "10" with count "2" gives referer "4".
     */
    fun buildGiftParams(params: GiftSendParameter): Map<String, String> {
        val targetId = params.targetId
        val giftId = _selectedGift.value?.id ?: ""
        val giftPrice = _selectedGift.value?.coin ?: ""
        val giftScene = giftSceneCode(params)
        val giftNumber = _giftNumber.value ?: ""

        return mapOf(
            Pair("touid", targetId),
            Pair("gift_id", giftId),
            Pair("gift_price", giftPrice),
            Pair("referer", giftScene),
            Pair("gift_number", giftNumber),
        )
    }

    fun giftSceneCode(
        params: GiftSendParameter
    ) =  when(params.giftScene) {
        GiftScene.VIDEO -> "3"
        GiftScene.POST -> "4"
        else -> "1"
    }
}
