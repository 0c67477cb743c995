/*
 * Posts an "update_cur_msg" bus event carrying the wrapped message and the current time in
 * milliseconds.
 */
package app.chat.session

import app.bus.eventBus
import app.event.BusEvent
import io.rong.imlib.model.Message

class CurrentMessageUpdate(private val message: Message) : Function0<Unit> {

    override operator fun invoke() {
        eventBus.bus.post(BusEvent("update_cur_msg", message, System.currentTimeMillis()))
    }
}
