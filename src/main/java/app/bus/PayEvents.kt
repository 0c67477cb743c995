package app.bus

import app.event.EventBus

/** The bus of payment results and refunds. */
object PayEvents : EventBus()
