package app.startup

import app.joint2.JointService
import app.upload2.EventReporter

/**
 * The registry's JointService: the SDK modules' events go to the app's EventReporter.
 */
class JointImplC : JointService {
    override fun setEnabled(name: String, b: Boolean?) {
        EventReporter.instance.report(name, b)
    }

    override fun logEvent(name: String, map: Map<String, String>, b: Boolean?) {
        EventReporter.instance.reportInternal(name, map, b)
    }

    override fun logEventWithParams(name: String, params: Array<Pair<String, String>>, b: Boolean?) {
        EventReporter.instance.reportPairs(name, params, b)
    }
}
