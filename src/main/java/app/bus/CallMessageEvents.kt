package app.bus

import app.event.EventBus

/** The bus of the public messages sent during a call. */
object CallMessageEvents : EventBus() {
    val bus: CallMessageEvents
        get() = this
}
