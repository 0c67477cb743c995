/*
 * Turns a paid gift result into a private gift chat message, sends it, and announces its
 * animation. invoke receives cost, gain, flow id and expiry from the caller and builds
 * GiftChatMessageContent from them and the GiftEntity. It wraps that in a RongCloud Message that
 * carries a "gift_status" expansion. sendPreparedMessage then gets the message with an expiry
 * notice text, cost, gain and the app version code, plus SendGiftStatLambda as its callback. Gifts
 * of material type 2 with a URL also post a "gift_send_success_play_anim" bus event.
 */
package app.viewmodel2

import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.flow.LiveDataFactory
import app.flow.start
import app.gift.dialog.GiftPreViewData
import app.gift.dialog.GiftViewInitParameter
import app.util.AppUtils
import app.im.sendPreparedMessage
import app.log2.AppLogger
import app.util3.DateFormatter
import app.upload2.PackageInfos
import com.dradalio.app.R
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.model.im.GiftChatMessageContent
import com.dradalio.app.model.im.GiftChatMsg
import com.dradalio.app.model.im.MsgContentExt
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.text.SimpleDateFormat
import java.util.Locale

class GiftSendLambda(
    val giftNumber: String,
    val gift: GiftEntity,
    val sendCallback: GiftViewInitParameter,
    val owner: GiftSendViewModel
) : (String, String, String, Long, Int) -> Unit {
    /**
     * expiredTime is in seconds; cost and gain go unchanged into MsgContentExt.
     */
    override fun invoke(cost: String, gain: String, flowId: String, expiredTime: Long, expiredDuration: Int) {
        // The last field is "bag" when the entity reports isBag() and "gift" otherwise.
        val content = GiftChatMessageContent(
            giftNumber,
            gift.imgUrl,
            gift.id,
            flowId,
            gift.name,
            gift.materialsUrl,
            gift.materialsType.toInt(),
            expiredTime,
            expiredDuration,
            gift.coin.toInt(),
            if (gift.isBag()) "bag" else "gift"
        )
        AppLogger.info("GiftSendViewModel", "sendGift, GiftChatMessageContent:$content")
        val giftChatMsg = GiftChatMsg(content)
        val message = Message.obtain(sendCallback.targetId, Conversation.ConversationType.PRIVATE, giftChatMsg)
        // Expansion must be enabled on the message before the map is set; the message starts with
        // gift_status "sent".
        message.setCanIncludeExpansion(true)
        message.expansion = hashMapOf(Pair("gift_status", "sent"))
        // expiredTime is in seconds: for example, 90 becomes 90000 ms before it is formatted as hour
        // and minute, then day and month.
        val timeText = DateFormatter.format(1000L * expiredTime, SimpleDateFormat("HH:mm dd/MM", Locale.getDefault()))
        // The app string c2 is formatted with the expiry time text as its single argument.
        val uiText = String.format(AppUtils.appContext.getString(R.string.c2), timeText)
        val tempLiveDataAsync = sendPreparedMessage(
            message,
            uiText,
            "",
            MsgContentExt(cost, gain, PackageInfos.getVersionCode().toString()),
            false,
            SendGiftStatLambda.instance
        )
        // The LiveData built from the send result is started right away, and the returned value is
        // not kept here.
        LiveDataFactory.createLiveData(tempLiveDataAsync).start()
        val materialsType = gift.materialsType.toInt()
        val materialsUrl = gift.materialsUrl
        // Only material type 2 with a non-empty URL posts the animation event, with the current
        // time in milliseconds; other types post nothing.
        if (materialsType == 2 && materialsUrl.isNotEmpty()) {
            val preViewData = GiftPreViewData(materialsType, materialsUrl, "gift")
            ModuleMarkerB.eventBus.events.post(BusEvent("gift_send_success_play_anim", preViewData, System.currentTimeMillis()))
        }
    }
}
