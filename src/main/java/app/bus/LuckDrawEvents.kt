package app.bus

import app.event.EventBus

/** The bus of the luck-draw panel pushes. */
object LuckDrawEvents : EventBus()
