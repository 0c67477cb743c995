package events

import app.event.EventBus

/** The bus of the post host page. */
object EventBusCenter : EventBus() {
    val eventBus: EventBusCenter
        get() = this
}
