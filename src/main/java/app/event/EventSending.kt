package app.event

/** Sends the event [name] with [data] on this bus. */
fun EventBus.post(name: String, data: Any? = null) {
    post(BusEvent(name, data, System.currentTimeMillis()))
}

fun EventBus.postEvent(name: String, data: Any? = null) = post(name, data)

fun EventBus.sendEvent(name: String, data: Any? = null) = post(name, data)

fun EventBus.send(name: String, data: Any? = null) = post(name, data)
