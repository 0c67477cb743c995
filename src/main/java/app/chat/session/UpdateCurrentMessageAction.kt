/*
 * When invoked, emits an update_cur_msg event on the shared event bus, carrying the given message
 * and the current time in milliseconds.
 */
package app.chat.session

import app.bus.ModuleMarkerD
import app.event.BusEvent
import io.rong.imlib.model.Message

class UpdateCurrentMessageAction(
  private val message: Message
) : () -> Unit {

  override fun invoke() {
    ModuleMarkerD.eventBus.events.emit(
                                          BusEvent(
                                            "update_cur_msg",
                                            message,
                                            System.currentTimeMillis(),
                                          )
    )
  }
}
