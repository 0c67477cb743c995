package events

import app.event.EventBus

/** The bus of the call pushes (responses, call end, push messages). */
object PushEvents : EventBus()
