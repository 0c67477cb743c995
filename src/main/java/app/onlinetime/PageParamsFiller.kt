/*
 * Fills event params with the page name and user_type, which is host only when the current user's
 * chatGetPoint is 1; no user info gives user.
 */
package app.onlinetime

import app.storage2.UserSession
import app.upload2.ParamsBuilder

class PageParamsFiller(private val pageName: String) : (ParamsBuilder) -> Unit {
    override fun invoke(builder: ParamsBuilder) {
        builder.params["page"] = pageName
        val myInfo = UserSession.instance.currentUserInfo()
        val userType = if (myInfo?.chatGetPoint == 1) "host" else "user"
        builder.params["user_type"] = userType
    }
}
