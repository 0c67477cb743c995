/*
 * Sends one call chat message through the IM SDK and streams its progress into a producer channel.
 * When a current user exists, their id, nickname, avatar and a verified flag are attached to the
 * content, along with the optional extension JSON. The SDK callback emits the attached message
 * first, then the confirmed message on success. It ends the channel either normally or with a
 * NetException, and both outcomes also report a result event and publish a bus event.
 */
package app.im

import android.net.Uri
import app.bus.CallMessageEvents
import app.device.JsonUtils
import app.event.BusEvent
import app.log2.AppLogger
import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.model.im.CallPublicChatMsg
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.model.im.bean.UserExtra
import com.dradalio.app.sns.feature.frame.network.model.NetException
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<Message>.sendCallPublicMessage(
    pushContent: String,
    pushData: String,
    msgExt: MsgContentExt?,
    message: Message
) {
    AppLogger.info("ImFlow", "sendCallPublicMessage, pushContent:$pushContent, pushData:$pushData, msgExt:$msgExt")
    UserSession.currentUserInfo()?.let { user ->
        UserInfo(user.uid, user.nickname, Uri.parse(user.avatar ?: "")).run {
            extra = JsonUtils.toJson(UserExtra(if (user.isVerify()) 1 else 0))
            message.content.userInfo = this
        }
        // msgExt is only written inside this block, so with no current user it is not attached.
        msgExt?.let { message.content.extra = JsonUtils.toJson(it) }
    }
    AppLogger.info("ImFlow", "RongIMClient sendCallPublicMessage")
    RongIMClient.getInstance().sendMessage(message, pushContent, pushData, object : IRongCallback.ISendMessageCallback {
        override fun onAttached(message: Message?) {
            message ?: return
            trySend(message)
        }

        override fun onSuccess(result: Message?) {
            AppLogger.info("ImFlow", "send msg success. ")
            if (result == null) {
                // A null success result still ends the channel, but as a failure with code -3001.
                close(NetException("-3001", "result is null."))
                return
            }
            // Referer is "1" only for text call chat content; any other type or content class
            // gives "2".
            val referer = if ((result.content as? CallPublicChatMsg)?.content?.type == "text") "1" else "2"
            EventReporter.instance.reportPairs("video_message_send_result", arrayOf("result" to "1", "referer" to referer), false)
            CallMessageEvents.bus.events.publish(BusEvent("call_public_message_send_success", result, System.currentTimeMillis()))
            trySend(result)
            close()
        }

        override fun onError(errMessage: Message?, errorCode: RongIMClient.ErrorCode?) {
            val referer = if ((errMessage?.content as? CallPublicChatMsg)?.content?.type == "text") "1" else "2"
            EventReporter.instance.reportPairs("video_message_send_result", arrayOf("result" to "0", "referer" to referer), false)
            CallMessageEvents.bus.events.publish(BusEvent("call_public_message_send_error", errorCode?.message ?: "", System.currentTimeMillis()))
            // Without an error code the failure uses "-3002" and an empty message.
            close(NetException(errorCode?.code?.toString() ?: "-3002", errorCode?.message ?: ""))
        }
    })
}
