package app.bus

import app.event.EventBus

/** The bus of the me page (updates, bottom tab, recharge, host points, marquee). */
object AppEventBus : EventBus() {
    val bus: AppEventBus
        get() = this
}

/** The bus CurrentMessageUpdate posts the chat's current message on. */
val eventBus: AppEventBus
    get() = AppEventBus
