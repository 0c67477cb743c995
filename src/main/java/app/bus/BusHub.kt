package app.bus

import app.event.EventBus

/** The bus of the for-you page (say hi, deleted messages, bottom tab). */
object BusHub : EventBus() {
    val manager: BusHub
        get() = this
}
