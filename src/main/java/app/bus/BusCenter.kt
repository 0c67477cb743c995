package app.bus

import app.event.BusEvent
import app.event.ObservableSubject
import app.event.EventBus

/** The bus of the video-match pages and the overlay permission view. */
object BusCenter : EventBus() {
    val eventBus: BusCenter
        get() = this
    val factory: BusCenter
        get() = this
    val liveData: ObservableSubject<BusEvent>
        get() = this.events
}
