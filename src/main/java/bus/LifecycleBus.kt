package bus

import app.event.EventBus

/** The bus of the pay page. */
object LifecycleBus : EventBus() {
    val instance: LifecycleBus
        get() = this
}
