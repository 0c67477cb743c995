package bus

import app.event.EventBus

/** The bus of the chat page's current message. */
object ChatBus : EventBus()
