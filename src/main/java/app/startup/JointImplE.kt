package app.startup

import app.socket.TokenProvider
import app.storage2.UserSession

/**
 * Default TokenProvider of JointRegistry: the signed-in user's uid and token from UserSession.
 */
class JointImplE : TokenProvider {
    override fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        val uid = UserSession.getUid()
        if (uid.isNotEmpty()) headers["uid"] = uid
        val token = getToken()
        if (token.isNotEmpty()) headers["token"] = token
        return headers
    }

    override fun isValid(): Boolean = UserSession.getUid().isNotEmpty() && getToken().isNotEmpty()

    override fun getToken(): String = UserSession.getToken()
}
