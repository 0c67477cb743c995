package bus

import app.event.EventBus

/** The bus of the task and video intro pages. */
object BusManager : EventBus() {
    val instance: BusManager
        get() = this
}
