package app.bus

import app.event.EventBus

/** The bus of the task pages. */
object TaskEventBus : EventBus()
