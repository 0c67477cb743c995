/*
 * A success callback. It first posts an "update" event with true to the event bus, then reports
 * "loggin_newuser_click" with result "1", the gem value, and whether the session user is a host.
 */
package app.viewmodel2

import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel

class NewUserClickLambda(val gem: String) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val data = result as EmptyModel?
        ModuleMarkerB.eventBus.events.post(BusEvent("update", true, System.currentTimeMillis()))
        val userId = gem
        val reporter = EventReporter.instance
        // Any session that is not a host is reported as "user".
        val userRole = if (UserSession.instance.isHost()) "host" else "user"
        reporter.reportPairs("loggin_newuser_click", arrayOf(Pair("user_type", userRole), Pair("gem", userId), Pair("result", "1")), false)
    }
}
