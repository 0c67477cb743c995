package app.bus

import app.event.EventBus

/** The bus of the incoming-call page. */
object CallBus : EventBus() {
    val eventBus: CallBus
        get() = this
}
