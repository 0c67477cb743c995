/*
 * Builds an invite-send-gift IM message from a gift and sends it as a private message in the given
 * conversation, then sets sendingInProgress. The content carries the talked user id and the gift's
 * image, id, name, materials and coin. Any exception along the way is logged rather than thrown.
 */
package app.viewmodel2

import app.frame.live.BaseBinder
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.model.im.InviteSendGiftMessageContent
import com.dradalio.app.model.im.InviteSendGiftMsg
import com.dradalio.app.model.im.MsgContentExt
import app.upload2.EventReporter
import app.upload2.PackageInfos
import app.util.AppUtils
import im.sendPreparedMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.flow.LiveDataFactory
import app.log2.AppLogger

fun GiftSendViewModel.sendGiftCoroutine(
    talkedUserId: String,
    gift: GiftEntity,
    conversationId: String
) {
    // 发送Gift
    try {
        val inviteSendGiftMessageContent = InviteSendGiftMessageContent(
            talkedUserId,
            gift.getImgUrl(),
            gift.getId(),
            gift.getName(),
            gift.getMaterialsUrl(),
            gift.getMaterialsType().toInt(),
            gift.getCoin().toInt()
        )
        AppLogger.logger.info(
            "GiftSendViewModel",
            "sendGift, InviteSendGiftMessageContent:$inviteSendGiftMessageContent"
        )
        val msg = InviteSendGiftMsg(inviteSendGiftMessageContent)
        // The send result is wrapped as live data and passed to BaseBinder.bind. The accompanying
        // text comes from the invite_send_gift_text string resource.
        BaseBinder.bind(
            LiveDataFactory.createLiveData(
                sendPreparedMessage(
                    Message.obtain(
                        conversationId,
                        Conversation.ConversationType.PRIVATE, msg
                    ),
                    AppUtils.appContext
                        .getString(com.dradalio.app.R.string.invite_send_gift_text),
                    "",
                    MsgContentExt(
                        "0", "0.0", PackageInfos.getVersionCode().toString()
                    ),
                    false
                ) {
                    // Whenever sendPreparedMessage invokes this lambda, it reports the
                    // rong_cloud_send_request_gift event with false.
                    EventReporter
                        .report(
                            "rong_cloud_send_request_gift", false
                        )
                }
            )
        )
        // This is reached once the send call has been set up. If any earlier step throws, the flag
        // stays unchanged.
        sendingInProgress.value = true
    } catch (th: Throwable) {
        AppLogger.logger.error(
            "GiftSendViewModel", "sendGift, e:${th.message}", th
        )
    }
}
