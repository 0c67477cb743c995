package app.startup

import app.params.ReportParams
import app.socket.TokenProvider
import app.storage2.UserSession

/**
 * The registry's TokenProvider (the web socket's account): the signed-in user's uid and token on
 * top of the common request params; valid only while both are set.
 */
class JointImplE : TokenProvider {
    override fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        for ((key, value) in ReportParams.buildBaseParams()) {
            if (value != null) headers[key] = value
        }
        headers["uid"] = UserSession.userId
        headers["token"] = UserSession.token
        return headers
    }

    override fun isValid(): Boolean = UserSession.userId.isNotEmpty() && UserSession.token.isNotEmpty()

    override fun getToken(): String = UserSession.token
}
