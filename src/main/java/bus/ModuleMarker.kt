package bus

import app.event.EventBus

/** The bus of the post questions and the luck-draw game. */
object ModuleMarker : EventBus()
