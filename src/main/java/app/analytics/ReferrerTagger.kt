/*
 * Adds two upload parameters to a builder: a fixed referer of "1", and user_type set to "host"
 * when the session reports a host, otherwise "user".
 */
package app.analytics

import app.storage2.UserSession
import app.upload2.ParamsBuilder

object ReferrerTagger : (ParamsBuilder) -> Unit {
    override fun invoke(builder: ParamsBuilder) {
        with(builder) {
            with(params) {
                put("referer", "1")
                put("user_type", UserSession.isHost().let { if (it) "host" else "user" })
            }
        }
    }
}
