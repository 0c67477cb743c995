package app.bus

import app.event.EventBus

/** The bus of the signed-in user's profile updates and level changes. */
object UserEvents : EventBus() {
    val bus: UserEvents
        get() = this
}
