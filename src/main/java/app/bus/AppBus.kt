package app.bus

import app.event.EventBus

/** The app-wide bus of the chat, rating and pay pages. */
object AppBus : EventBus() {
    val eventBus: AppBus
        get() = this
}
