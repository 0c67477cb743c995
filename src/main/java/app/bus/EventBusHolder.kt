package app.bus

import app.event.EventBus

/** The app's bus as the gift panel and the main process service reach it. */
object EventBusHolder {
    @JvmField
    val events: EventBus = EventBus.bus

    val bus: EventBus
        get() = events
}
