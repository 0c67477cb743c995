/*
 * Lazily fetches the TelephonyManager, and reports a VPN as connected when any up network
 * interface is named tun0 or ppp0.
 */
package app.upload2

import android.content.Context
import android.telephony.TelephonyManager
import app.util.AppUtils
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtil {

    private val telephonyLazy = lazy {
        AppUtils.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    val telephonyManager: TelephonyManager
        get() = telephonyLazy.value


    fun isVpnConnected(): Boolean {
        try {
            val intfs = Collections.list(NetworkInterface.getNetworkInterfaces())
            val names = intfs.filter { it.isUp }
                .map { it.name }
            return names.contains("tun0") || names.contains("ppp0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
