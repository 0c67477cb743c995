/*
 * Adds a user_type parameter to event params: "host" for a host session, otherwise "user".
 */
package com.dradalio.app.ui.activity.main.videomatch

import app.storage2.UserSession
import app.upload2.ParamsBuilder

object UserTypeTagger : (ParamsBuilder) -> Unit {
    override operator fun invoke(p: ParamsBuilder) {
        val userType = if (UserSession.isHost) "host" else "user"
        p.params["user_type"] = userType
    }
}
