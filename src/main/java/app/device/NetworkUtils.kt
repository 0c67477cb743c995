/*
 * Classifies the connection as wifi, 2G to 5G, no_net or unknown, and keeps the answer in a
 * NetCache until it expires or a registered NetworkCallback reports a network gained or lost.
 * getNetworkType is the entry point: on its first call it registers that callback through the
 * Application from DefaultJointImplProvider. It then serves the cache, or probes
 * ConnectivityManager for reachability and Wi‑Fi and leaves cellular cases to
 * getMobileNetworkType, which maps TelephonyManager codes to labels. hasAnyNetworkTransport backs
 * both getNetworkType and isNetworkAvailable.
 */
package app.device

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.net.NetworkRequest
import com.dradalio.app.sns.feature.common.utils.net.NetCache

/**
 * 平台网络工具。
 * 依赖: app.device.DefaultJointImplProvider (AppContextHolder.context)、com.dradalio.app.sns.feature.common.utils.net.NetCache
 */
object NetworkUtils {

    /**
     * Read only on the first getNetworkType call; the callback is registered only if its value is
     * an Application.
     */
    private val implProvider: Lazy<Any?> = lazy(DefaultJointImplProvider)

    /**
     * Volatile because the callback clears it on the system's callback thread while callers read
     * it.
     */
    @Volatile
    private var cachedNetCache: NetCache? = null

    /**
     * Cleared before the registration attempt, so later calls skip it even when nothing was
     * registered.
     */
    @Volatile
    private var needsCallbackRegistration = true

    private val networkCallback: NetworkCallback = NetworkStateCallback()

    /**
     * Both events drop the cache so the next getNetworkType probes afresh.
     */
    private class NetworkStateCallback : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            cachedNetCache = null
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            cachedNetCache = null
        }
    }

    /**
     * 返回网络类型:
     * - "wifi": WiFi 网络
     * - "4G": 4G/LTE 网络
     * - "5G": 5G 网络
     * - "3G": 3G 网络
     * - "2G": 2G 网络
     * - "no_net": 无网络
     * - "unknown": 未知网络
     */
    fun getNetworkType(context: Context?): String {
        if (needsCallbackRegistration) {
            needsCallbackRegistration = false
            if (implProvider.value is Application) {
                val ctx = implProvider.value as Application
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val request = NetworkRequest.Builder().build()
                cm.registerNetworkCallback(request, networkCallback)
            }
        }
        // An expired entry is dropped; a live one answers at once, even when context is null.
        if (cachedNetCache?.isExpired == true) {
            cachedNetCache = null
        }
        if (cachedNetCache != null && cachedNetCache?.isExpired == false) {
            return cachedNetCache?.networkType ?: "unknown"
        }
        // With no live cache, a null context gives unknown and caches nothing.
        if (context == null) {
            return "unknown"
        }
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            var activeNetworkInfo: NetworkInfo? = null
            if (cm != null) {
                try {
                    activeNetworkInfo = cm.activeNetworkInfo
                    // A null or disconnected active entry is replaced by the first connected one
                    // from allNetworkInfo; an exception leaves none.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        val allNetworks = cm.allNetworkInfo
                        for (info in allNetworks) {
                            if (info?.isConnected == true) {
                                activeNetworkInfo = info
                                break
                            }
                        }
                    }
                } catch (ignore: Exception) {
                    activeNetworkInfo = null
                }
            }
            if (cm != null) {
                // The result is no_net only when neither the active network's capabilities nor the
                // NetworkInfo show a connection.
                val hasNetwork = hasAnyNetworkTransport(cm) || activeNetworkInfo?.isConnected == true
                if (!hasNetwork) {
                    val result = "no_net"
                    cachedNetCache = NetCache(result)
                    return result
                }
                val network = cm.activeNetwork
                val caps = network?.let { cm.getNetworkCapabilities(it) }
                // Wi‑Fi is decided here from capabilities; otherwise, or when cm is null,
                // getMobileNetworkType decides.
                if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    return "wifi".also { cachedNetCache = NetCache(it) }
                }
            }
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val result = getMobileNetworkType(tm, cm, activeNetworkInfo)
            cachedNetCache = NetCache(result)
            return result
        } catch (ignore: Exception) {
            // A failure is cached as unknown, so it holds until expiry or a callback event.
            cachedNetCache = NetCache("unknown")
            return "unknown"
        }
    }

    /**
     * Returns false when there is no active network or no capabilities for it; otherwise true on
     * any listed transport, including numeric ids 12 and 7, or when the network is validated.
     */
    fun hasAnyNetworkTransport(cm: ConnectivityManager): Boolean {
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(12) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(7) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    @SuppressLint("MissingPermission")
    fun getMobileNetworkType(
        tm: TelephonyManager?,
        cm: ConnectivityManager?,
        networkInfo: NetworkInfo?
    ): String {
        var networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN
        try {
            // dataNetworkType is used only on Android N and later with carrier privileges;
            // otherwise networkType is used, and an exception leaves UNKNOWN.
            networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && tm != null && tm.hasCarrierPrivileges()) {
                tm.dataNetworkType
            } else {
                tm?.networkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            }
        } catch (ignore: Exception) {}
        // If the code is still unknown, an active NetworkInfo of Wi‑Fi type returns wifi directly;
        // otherwise its subtype becomes the code.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            try {
                val info = cm?.activeNetworkInfo
                if (info != null) {
                    if (info.type == ConnectivityManager.TYPE_WIFI) return "wifi"
                    networkType = info.subtype
                }
            } catch (ignore: Exception) {}
        }
        // For example, LTE, IWLAN and raw code 19 give 4G, UMTS gives 3G and EDGE gives 2G.
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_IWLAN,
            19 -> "4G"
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM -> "2G"
            else -> {
                // Unmatched codes fall back to the subtype name of the NetworkInfo passed in, not
                // the one re-read above, so WCDMA gives 3G and anything else gives unknown.
                val name = networkInfo?.subtypeName
                when {
                    "TD-SCDMA".equals(name, ignoreCase = true) ||
                            "WCDMA".equals(name, ignoreCase = true) ||
                            "CDMA2000".equals(name, ignoreCase = true) -> "3G"
                    else -> "unknown"
                }
            }
        }
    }

    /**
     * 判断网络是否可用
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        // Checks only the active network's capabilities and skips the cache; the cast throws if
        // the service is unavailable.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return hasAnyNetworkTransport(cm)
    }
}
