package bus

import app.event.BusEvent
import app.event.EventBus
import app.event.ObservableSubject

/** The bus of the IM input bar. */
object Events : EventBus() {
    val bus: Events
        get() = this
    val poster: ObservableSubject<BusEvent>
        get() = this.events
}
