package app.bus

import app.event.EventBus

/** The bus of the call page (recharge, phone state, gifts, call messages). */
object CallEvents : EventBus()
