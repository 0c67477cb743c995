package app.bus

import app.event.EventBus

/** The bus of the app state changes (enter or leave a call). */
object AppStateBus : EventBus() {
    val eventBus: AppStateBus
        get() = this
}
