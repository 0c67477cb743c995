package events

import app.event.EventBus

/** The bus of the luck-draw results and panels of the call page. */
object GameEvents : EventBus()
