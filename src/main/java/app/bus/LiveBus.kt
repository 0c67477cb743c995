package app.bus

import app.event.EventBus

/** The bus of the web game panels. */
object LiveBus : EventBus() {
    val provider: LiveBus
        get() = this
}
