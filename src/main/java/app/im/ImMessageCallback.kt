package app.im

import app.message.MessageResult
import com.dradalio.app.model.im.msg.MessageWrapper

/**
 * What a chat screen hears from its message rows and from the IM send path: a row action (what is
 * the action code, item the row's message) and a change of a sent message's state.
 */
interface ImMessageCallback {
    fun onMessageReceived(what: Int, item: MessageWrapper)

    fun onStateChanged(result: MessageResult, isSelf: Boolean)
}
