package app.bus

import app.event.EventBus

/** The bus of the message page. */
object MessageEventBus : EventBus()
