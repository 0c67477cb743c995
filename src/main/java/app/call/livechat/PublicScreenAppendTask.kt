package app.call.livechat

import com.dradalio.app.model.im.bean.SystemNoticePublicScreenMsg
import com.dradalio.app.model.im.bean.UserFeatureMsg

/**
 * Takes the next entry of each rotating text list (wrapping the index back
 * to 0 at the end), builds its span or reuses the cached one, appends the
 * results to the public-screen message list and posts `sendingMessage = true`
 * when anything non-empty was appended.
 */
class PublicScreenAppendTask(private val viewModel: CallViewModel) {

    fun run() {
        var sent: CharSequence? = null
        val sentMsgIds = viewModel.sentMsgIds
        if (sentMsgIds != null && sentMsgIds.isNotEmpty()) {
            // Take the current index, then advance and wrap once it reaches the size. For example,
            // with 3 ids the index goes 0, 1, 2, 0.
            val idx = viewModel.tickCount
            viewModel.tickCount = viewModel.tickCount + 1
            if (sentMsgIds.size <= viewModel.tickCount) viewModel.tickCount = 0
            // Spans are cached by index, not by id, so a list changed in place keeps showing the
            // span built earlier for that position.
            sent = if (viewModel.msgSpanCache.containsKey(idx)) {
                viewModel.msgSpanCache[idx]
            } else {
                val ss = viewModel.buildMsgSpan(sentMsgIds[idx])
                viewModel.msgSpanCache[idx] = ss
                ss
            }
        }
        var pending: CharSequence? = null
        val pendingMsgIds = viewModel.pendingMsgIds
        if (pendingMsgIds != null && pendingMsgIds.isNotEmpty()) {
            // Separate counter and cache from the sent list, so the two lists rotate
            // independently.
            val idx = viewModel.retryCount
            viewModel.retryCount = viewModel.retryCount + 1
            if (pendingMsgIds.size <= viewModel.retryCount) viewModel.retryCount = 0
            pending = if (viewModel.msgTextCache.containsKey(idx)) {
                viewModel.msgTextCache[idx]
            } else {
                val ss = viewModel.buildMsgSpan(pendingMsgIds[idx])
                viewModel.msgTextCache[idx] = ss
                ss
            }
        }
        if (sent != null && sent.isNotEmpty()) {
            // If messageList has no value, nothing is added but refresh still runs.
            viewModel.messageList.value?.add(
                UserFeatureMsg(sent)
            )
            viewModel.messageList.refresh()
        }
        if (pending != null && pending.isNotEmpty()) {
            viewModel.messageList.value?.add(
                SystemNoticePublicScreenMsg(pending)
            )
            viewModel.messageList.refresh()
        }
        // Posted once even when both messages were appended.
        if (!sent.isNullOrEmpty() || !pending.isNullOrEmpty()) {
            viewModel.sendingMessage.postValue(true)
        }
    }
}
