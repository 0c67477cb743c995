package app.bus

import app.event.EventBus

/** The bus of the pay results shown on the me page. */
object PayEventBus : EventBus()
