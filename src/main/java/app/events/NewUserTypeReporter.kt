/*
 * Reports the new-user show event, with user_type set to "host" or "user" based on the session
 * config.
 */
package app.events

import app.storage2.UserSession
import app.upload2.EventReporter

object NewUserTypeReporter : () -> Unit {
    override fun invoke() {
        val userType = if (UserSession.getConfigHolder().isHost) "host" else "user"
        EventReporter.instance.reportPairs("loggin_newuser_show", arrayOf(Pair("user_type", userType)), false)
    }
}
