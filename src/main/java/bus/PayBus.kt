package bus

import app.event.EventBus

/** The bus of the pay results of the gift dialog. */
object PayBus : EventBus() {
    val provider: PayBus
        get() = this
}
