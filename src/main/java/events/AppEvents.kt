package events

import app.event.EventBus

/** The bus of the app state (enter or leave a call). */
object AppEvents : EventBus()
