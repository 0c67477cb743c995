package bus

import app.event.EventBus

/** The bus of the gift dialog (send success, coins, selection). */
object GiftBus : EventBus() {
    val provider: GiftBus
        get() = this
}
