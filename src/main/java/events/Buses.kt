package events

import app.event.EventBus

/** The bus of the video-match invite pages. */
object Buses : EventBus() {
    val registry: Buses
        get() = this
}
