package app.event

/**
 * Turns an engine event code into its name and hands the event to the method of a handler that
 * is annotated with the matching code.
 */
interface EventDescriber {
    fun onEvent(eventHandler: Any?, eventName: Int, args: Array<out Any>?)

    fun getStateName(code: Int): String?
}
