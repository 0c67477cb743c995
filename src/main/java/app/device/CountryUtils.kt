/*
 * Picks a country code for the device from the SIM's ISO country, then the network operator's,
 * then the default Locale's, and returns the first non-empty one; getTelephonyManager supplies the
 * service and turns a failed lookup or cast into null.
 */
package app.device

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.Locale

/**
 * 国家/区域判断
 */
object CountryUtils {

    /**
     * 获取用户的国家代码
     * 优先级：SIM卡国家码 > 网络运营商国家码 > 系统Locale国家码
     */
    fun getCountryCode(context: Context): String {
        var countryCode = ""
        try {
            val tm = getTelephonyManager(context)
            // The Locale step sits inside this check, so with no TelephonyManager the result is
            // empty rather than the Locale country.
            if (tm != null) {
                // 1. 尝试获取SIM卡国家码
                val simCountry = tm.simCountryIso
                if (!TextUtils.isEmpty(simCountry)) return simCountry
                // 2. 尝试获取网络运营商国家码
                val networkCountry = tm.networkCountryIso
                if (!TextUtils.isEmpty(networkCountry)) return networkCountry
                // 3. 尝试获取系统Locale国家码
                val localeCountry = Locale.getDefault().country
                if (!TextUtils.isEmpty(localeCountry)) countryCode = localeCountry
            }
            return countryCode
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the telephony getters gives an empty string.
            return ""
        }
    }

    fun getTelephonyManager(context: Context): TelephonyManager? {
        var tm: TelephonyManager? = null
        try {
            tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tm
    }
}
