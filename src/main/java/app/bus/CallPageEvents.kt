package app.bus

import app.event.EventBus

/** The bus of the gift animations and gift results of the call page. */
object CallPageEvents : EventBus() {
    val bus: CallPageEvents
        get() = this
    val channel: CallPageEvents
        get() = this
}
