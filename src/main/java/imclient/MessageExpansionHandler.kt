package imclient

import app.bus.ModuleMarkerD
import app.event.BusEvent
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * Posts "message_expansion_update" with the changed message whenever a message's expansion is
 * updated or has keys removed, for the chat and conversation screens to refresh it.
 */
class MessageExpansionHandler : RongIMClient.MessageExpansionListener {
    override fun onMessageExpansionUpdate(expansion: Map<String, String>?, message: Message?) {
        message ?: return
        ModuleMarkerD.subject.emit(BusEvent("message_expansion_update", message, System.currentTimeMillis()))
    }

    override fun onMessageExpansionRemove(keys: List<String>?, message: Message?) {
        message ?: return
        ModuleMarkerD.subject.emit(BusEvent("message_expansion_update", message, System.currentTimeMillis()))
    }
}
