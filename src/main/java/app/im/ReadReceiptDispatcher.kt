package app.im

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * The one read-receipt listener the IM client holds; it hands each receipt on to every listener in
 * ImManager.readReceiptListeners.
 */
class ReadReceiptDispatcher : RongIMClient.ReadReceiptListener {
    override fun onReadReceiptReceived(message: Message?) {
        message ?: return
        ImManager.readReceiptListeners.toList().forEach {
            it.onReadReceiptReceived(message)
        }
    }
}
