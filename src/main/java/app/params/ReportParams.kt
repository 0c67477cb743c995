/*
 * Builds the common parameter map attached to network requests. initParams fills a cached map with
 * app, device, locale and bucket values once config is set; buildBaseParams copies that map,
 * retrying initParams up to three times while it looks incomplete, and adds per-call values such
 * as a fresh uuid, the network type and session data from appJoint. getParams returns either that
 * base map merged with fields from config.params or config.params.queryParams unchanged.
 * appContext and appJoint are resolved lazily from JointRegistry.
 */
package app.params

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import app.device.AppVersion
import app.device.CountryUtils
import app.device.HarmonyUtils
import app.device.LanguageUtils
import app.device.NetworkUtils
import app.joint.AppContextHolder
import app.joint.DebugImpl
import app.joint4.JointRegistry
import app.remoteconfig.RequestConfig
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

@SuppressLint("StaticFieldLeak")
object ReportParams {
    // Looks up the registered implementation, instantiating and caching it on first use
    val appContext: Context by lazy {
        var contextHolder: AppContextHolder? = null
        try {
            val registry = JointRegistry.Holder.instance
            var holder = registry.instances?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (holder == null) {
                val implClass = registry.implClasses.findImplClass(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                holder = implClass?.newInstance() as? AppContextHolder
                if (holder != null) {
                    registry.instances?.b(AppContextHolder::class.java, "__app_joint_default", holder)
                }
            }
            contextHolder = holder
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (contextHolder == null) {
            throw IllegalStateException(StringBuilder("Need impl ").append(AppContextHolder::class.java.name).append(" interface").toString())
        }
        contextHolder.context
    }
    /**
     * Resolved like appContext but without throwing: if no DebugImpl can be found the lazy value
     * stays null for the process, and the session fields are left out of every map.
     */
    val appJoint: DebugImpl? by lazy {
        var joint: DebugImpl? = null
        try {
            val registry = JointRegistry.Holder.instance
            var found = registry.instances?.a(DebugImpl::class.java, "__app_joint_default") as? DebugImpl
            if (found == null) {
                val implClass = registry.implClasses.findImplClass(DebugImpl::class.java, "__app_joint_default") as Class<*>?
                found = implClass?.newInstance() as? DebugImpl
                if (found != null) {
                    registry.instances?.b(DebugImpl::class.java, "__app_joint_default", found)
                }
            }
            joint = found
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        joint
    }
    lateinit var config: RequestConfig
    /**
     * Stays -1 until initParams derives a value; while it is -1 no "bucket" entry is written.
     */
    var bucket = -1
    private val params = HashMap<String, String>()
    /**
     * Limits buildBaseParams to three extra initParams calls per process.
     */
    var retryCount = 0
    /**
     * Counts entries written by the latest initParams: 11 fixed ones plus one for bucket, so 12
     * means a complete run; osex is not counted.
     */
    var paramCount = 0
    var errorReported = false

    fun getParams(): HashMap<String, String?> {
        // Without config only the base map is returned, and it skips the initParams retry as well.
        if (!::config.isInitialized) return buildBaseParams()
        val requestConfig = config
        // A non-empty queryParams replaces everything, so none of the base values such as uuid or
        // did are added; otherwise the non-blank userAgent, url, contentType and method are stored
        // under alan, lan, reg and sty, and headers are merged last, overriding any base key they
        // share.
        return if (requestConfig.params != null) {
            val otherParams = requestConfig.params!!.queryParams
            if (otherParams == null || otherParams.isEmpty()) {
                val allParams = buildBaseParams()
                if (!requestConfig.params!!.userAgent.isNullOrBlank()) {
                    allParams["alan"] = requestConfig.params!!.userAgent!!
                }
                if (!requestConfig.params!!.url.isNullOrBlank()) {
                    allParams["lan"] = requestConfig.params!!.url!!
                }
                if (!requestConfig.params!!.contentType.isNullOrBlank()) {
                    allParams["reg"] = requestConfig.params!!.contentType!!
                }
                if (!requestConfig.params!!.method.isNullOrBlank()) {
                    allParams["sty"] = requestConfig.params!!.method!!
                }
                if (!requestConfig.params!!.headers.isNullOrEmpty()) {
                    allParams.putAll(requestConfig.params!!.headers!!)
                }
                allParams
            } else {
                otherParams
            }
        } else {
            buildBaseParams()
        }
    }

    /**
     * Throws until config has been assigned.
     */
    fun getNetworkConfig(): RequestConfig {
        if (!::config.isInitialized) {
            throw IllegalStateException("Need Call NetworkManager initNetwork first")
        }
        return config
    }

    fun buildBaseParams(): HashMap<String, String?> {
        // On non-Harmony devices params reaches 12 keys only once bucket is set, so a missing
        // bucket triggers a retry; after three retries the cached map is used as it stands.
        if (::config.isInitialized && retryCount < 3 && params.size < 12) {
            retryCount++
            initParams()
        }
        // Copying keeps the per-call values below out of the shared params map.
        val result = HashMap<String, String?>(params)
        result["uuid"] = UUID.randomUUID().toString()
        result["net"] = NetworkUtils.getNetworkType(appContext)
        // Without appJoint the map lacks sid, did, aid, gaid, cha, sub and abslot, and cou keeps
        // the value from initParams.
        val appJoint = ReportParams.appJoint ?: return result
        result["sid"] = appJoint.getSessionId()
        result["did"] = appJoint.getDid()
        result["aid"] = appJoint.getAid()
        result["gaid"] = appJoint.getGaid()
        result["cha"] = appJoint.getChannel()
        result["sub"] = appJoint.getSubChannel()
        result["abslot"] = appJoint.getAbSlot()
        // When appJoint exists the cou from initParams is always replaced: by config.userAgent if
        // non-blank, otherwise by the region.
        if (::config.isInitialized && !config.userAgent.isNullOrBlank()) {
            result["cou"] = config.userAgent
        } else {
            result["cou"] = appJoint.getRegion()
        }
        return result
    }

    @Synchronized
    fun initParams() {
        // Resetting first makes paramCount reflect only this run; params itself is not cleared, so
        // keys from an earlier run stay until overwritten.
        paramCount = 0
        params["anm"] = config.url
        paramCount++
        val context = appContext
        val versionName: String
        // A cached versionName avoids the PackageManager call; if the lookup fails AppVersion is
        // left as it was and a blank name is stored.
        if (!AppVersion.versionName.isBlank()) {
            versionName = AppVersion.versionName
        } else {
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
                if (packageInfo != null) {
                    AppVersion.versionName = packageInfo.versionName ?: ""
                    AppVersion.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            versionName = AppVersion.versionName
        }
        params["ver"] = versionName
        paramCount++
        val versionContext = appContext
        var versionCode = AppVersion.versionCode
        // A second lookup covers a cached versionName with no versionCode; longVersionCode is used
        // from Android P on.
        if (versionCode <= 0L) {
            try {
                val packageInfo = versionContext.packageManager.getPackageInfo(versionContext.packageName, PackageManager.GET_CONFIGURATIONS)
                if (packageInfo != null) {
                    AppVersion.versionName = packageInfo.versionName ?: ""
                    AppVersion.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            versionCode = AppVersion.versionCode
        }
        params["verc"] = versionCode.toString()
        paramCount++
        params["cou"] = CountryUtils.getCountryCode(appContext)
        paramCount++
        val locale = Locale.getDefault()
        var language = locale.language
        val mappedLanguage = LanguageUtils.languageAliases[language]
        if (mappedLanguage != null) {
            language = mappedLanguage
        }
        val country = locale.country
        // For example language en with country US gives en_US; an empty country leaves just the
        // language.
        params["slan"] = if (!country.isNullOrBlank()) language + "_" + country else language
        paramCount++
        if (HarmonyUtils.isHarmonyOs) {
            params["pf"] = "harmony"
            params["osex"] = HarmonyUtils.getPlatformVersion()
        } else {
            params["pf"] = "android"
        }
        paramCount++
        params["os"] = Build.VERSION.SDK_INT.toString()
        paramCount++
        params["brd"] = Build.BRAND.trim()
        paramCount++
        params["mod"] = Build.MODEL.trim()
        paramCount++
        var networkOperator: String? = null
        val telephonyManager: TelephonyManager? = CountryUtils.getTelephonyManager(appContext)
        if (telephonyManager != null) {
            // Any failure reading the operator is caught, and isp is then stored as an empty
            // string.
            try {
                networkOperator = telephonyManager.networkOperator
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        params["isp"] = networkOperator ?: ""
        paramCount++
        params["pkg"] = appContext.packageName
        paramCount++
        // The bucket keeps its previous value when neither source is available
        if (config.timeoutMs != -1) {
            // The remainder keeps the sign, hence abs: timeoutMs -257 gives 57 and 1234 gives 34,
            // so bucket falls in 0..99, as it does for the session hash below.
            bucket = abs(config.timeoutMs % 100)
        } else {
            val appJoint = ReportParams.appJoint
            if (appJoint != null) {
                bucket = abs(appJoint.getSessionId().hashCode() % 100)
            }
        }
        if (bucket != -1) {
            params["bucket"] = bucket.toString()
            paramCount++
        }
    }
}
