/*
 * Coroutine body that adds a call public-screen message to the view model's messageList and posts
 * true to sendingMessage. When content, id and sender uid are all non-empty, it first requests a
 * translation. The success and error results of that request go to TranslateCallback and
 * TransContentCallback and are observed in the view model's scope. Otherwise it logs the session
 * id and uses the original content as transContent at once.
 */
package app.call.livechat

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.observeLive
import app.frame.live.observeMessage
import app.frame.live.observePair
import app.log2.AppLogger
import app.net.service.ChatApi
import app.storage2.UserSession
import com.dradalio.app.model.im.bean.CallPublicScreenMsg
import kotlinx.coroutines.CoroutineScope

internal class MsgTranslationLambda(
    private val viewModel: CallViewModel,
    private val screenMsg: CallPublicScreenMsg,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = viewModel
        val msg = screenMsg
        val content = msg.content
        // A null or empty value in any of content, id or senderUid skips the request and falls
        // through to the fallback below.
        if (!content.isNullOrEmpty()) {
            val msgId = msg.id
            if (!msgId.isNullOrEmpty()) {
                val senderUid = msg.senderUid
                if (!senderUid.isNullOrEmpty()) {
                    val data = LiveDataFactory.createLiveData(
                        ApiServiceFactory.getService(ChatApi::class.java).getMsgTranslation(
                            UserSession.currentUid(),
                            intent.peerUid,
                            msg.content,
                            msg.id,
                            msg.senderUid,
                        )
                    )
                    data.observeMessage(onSuccess = TranslateCallback(msg, intent))
                    data.observeLive(onError = TransContentCallback(msg, intent))
                    data.observePair(intent.viewModelScope)
                    // The message is listed right after the request is set up, without waiting for
                    // its result.
                    viewModel.messageList.addMessage(msg)
                    viewModel.sendingMessage.postValue(true)
                    return
                }
            }
        }
        AppLogger.backend.logger()
            .d("callModel", "MIRO#getMsgTranslation msg:$msg, can't get translation, sid:${intent.sessionId}")
        // In the fallback, the untranslated content stands in as the translation, and the list is
        // notified before the message is added.
        msg.transContent = msg.content
        intent.messageList.notifyChanged()
        viewModel.messageList.addMessage(msg)
        viewModel.sendingMessage.postValue(true)
    }
}
