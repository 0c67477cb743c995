package app.bus

import app.event.EventBus

/** The bus of the phone's call state. */
object PhoneStateBus : EventBus() {
    val eventBus: PhoneStateBus
        get() = this
}
