package app.bus

import app.event.EventBus

/** The bus of the IM connection and database state. */
object ImStateEvents : EventBus() {
    val bus: ImStateEvents
        get() = this
}
