/*
 * Supplies the common values for statistics report requests through the base interface's getters:
 * the default language, a header map with user identity and a server-adjusted timestamp, a country
 * code from the telephony service, and a language string for the context. Method and query params
 * are null.
 */
package app.startup

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.device.LanguageUtils
import app.storage2.ServerClock
import app.storage2.TokenStore
import app.storage2.UserSession
import app.util.AppUtils
import java.util.HashMap
import java.util.Locale

/**
 * Common parameters for statistics report requests.
 */
class RequestParams : app.remoteconfig.RequestParams {

    override fun getUrl(): String {
        return LanguageUtils.getDefaultLanguage()
    }

    override fun getHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()

        // uid from UserSession
        val uid = UserSession.uid
        // uid and token headers are added only when non-empty.
        if (uid.length > 0) headers["uid"] = uid

        // token from UserSession, loaded from storage when blank
        var token = UserSession.token
        val currentToken = token
        // A blank in-memory token is reloaded from the MMKV key user_token (empty when absent) and
        // cached back into UserSession for later calls.
        if (
            currentToken.isBlank()
        ) {
            token = TokenStore.mmkv.getString("user_token", null) ?: ""
            UserSession.token = token
        }
        token = UserSession.token
        if (token.length > 0) headers["token"] = token

        // s_time = System.currentTimeMillis() / 1000 + server time offset
        val millis = System.currentTimeMillis() / 1000
        val downloadServerTime = ServerClock.getTimeOffset()
        headers["s_time"] = (millis + downloadServerTime).toString()

        headers["subanm"] = "sampleapp"
        headers["subanm_isolate"] = "n"

        return headers
    }

    override fun getMethod(): String? {
        return null
    }

    override fun getContentType(): String? {
        var countryCode = ""
        val ctx: Context = AppUtils.appContext!!
        try {
            var tm: TelephonyManager? = null
            try {
                tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (tm != null) {
                // Preference order is SIM country ISO, then network country ISO, then the default
                // locale's country; all three empty, a null TelephonyManager or any exception
                // yields an empty string.
                var code = tm.getSimCountryIso() ?: ""
                if (!TextUtils.isEmpty(code)) return code

                code = tm.getNetworkCountryIso() ?: ""
                if (TextUtils.isEmpty(code)) {
                    code = Locale.getDefault().country ?: ""
                    if (TextUtils.isEmpty(code)) return ""
                }
                countryCode = code
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return countryCode
    }

    override fun getUserAgent(): String? {
        return LanguageUtils.getLanguage(AppUtils.appContext)
    }

    override fun getQueryParams(): HashMap<String, String>? {
        return null
    }
}
