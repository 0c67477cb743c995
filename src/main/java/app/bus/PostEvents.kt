package app.bus

import app.event.EventBus

/** The bus of the post pages (red point, likes, gifts, refresh). */
object PostEvents : EventBus() {
    val bus: PostEvents
        get() = this
    val channel: PostEvents
        get() = this
}
