package bus

import app.event.EventBus

/** The bus of the video-match pushes. */
object GlobalEvents : EventBus() {
    val eventBus: GlobalEvents
        get() = this
}
