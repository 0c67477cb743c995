/*
 * On a fetched token it connects ImManager, even with a null token string. A non-null string is
 * stored in MMKV under "im_rong_token" and the session cache is cleared. The elapsed milliseconds
 * since startTime are reported; a null Token does nothing.
 */
package app.im

import app.storage2.TokenStore
import app.storage2.UserSession
import app.upload2.EventReporter
import com.dradalio.app.model.im.Token

class ImTokenSuccessHandler(private val startTime: Long) : (Token?) -> Unit {
    override fun invoke(token: Token?) {
        if (token == null) return
        ImManager.connectIm(token.token)
        val imToken = token.token
        if (imToken != null) {
            UserSession.cachedImToken = ""
            TokenStore.mmkv.encode("im_rong_token", imToken)
        }
        EventReporter.instance.reportPairs(
            "cost_rong_cloud_token",
            arrayOf("result" to (System.currentTimeMillis() - startTime).toString()),
            false
        )
    }
}
