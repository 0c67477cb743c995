/*
 * Routes named events with string parameters to a JointService: either one the caller passes, or
 * the one JointServiceLocator.getService returns. Map parameters go to logEvent and arrays of
 * pairs to logEventWithParams. The flag b is passed on unchanged, and the forms without it pass
 * null.
 */
package app.joint2

/**
 * Events of the SDK modules (RTC, web socket), sent through the app's JointService.
 */
object Analytics {
    /** The events go to the JointService that JointServiceLocator finds. */
    @JvmStatic
    fun tracker(): Analytics = this

    @JvmStatic
    fun logEvent(service: JointService, name: String, params: Map<String, String>, b: Boolean?) {
        service.logEvent(name, params, b)
    }

    @JvmStatic
    fun logEventPairs(service: JointService, name: String, params: Array<Pair<String, String>>, b: Boolean?) {
        service.logEventWithParams(name, params, b)
    }

    fun trackEvent(service: JointService, name: String, params: Map<String, String>) {
        service.logEvent(name, params, null)
    }

    fun trackEventPairs(service: JointService, name: String, vararg params: Pair<String, String>) {
        // The spread copies the varargs into a new array; with no pairs the service gets an empty
        // array.
        service.logEventWithParams(name, arrayOf(*params), null)
    }

    fun logEvent(name: String, b: Boolean?) {
        // Sends an empty parameter map.
        JointServiceLocator.getService().logEvent(name, emptyMap(), b)
    }

    fun logEventWithPairs(name: String, vararg params: Pair<String, String>) {
        JointServiceLocator.getService().logEventWithParams(name, arrayOf(*params), null)
    }

    fun logEventWithDefault(name: String, params: Map<String, String>) {
        JointServiceLocator.getService().logEvent(name, params, null)
    }
}
