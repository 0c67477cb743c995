package event

import app.event.EventBus

/** The bus of the profile and match pages. */
object EventHub : EventBus() {
    val bus: EventHub
        get() = this
}
