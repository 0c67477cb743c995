/*
 * Fetches the install referrer from Huawei's ads referrer service and turns it into an
 * attribution. It follows the same flow as GpInstallReferrer, but with its own hu_ storage keys
 * and an extra log line for unknown response codes. During construction, a referrer saved earlier
 * is restored. notifyCallback connects the client in a coroutine, and the service's replies arrive
 * through the listener methods. A successful read stores the details, sets the referrer and
 * reports it, then passes mAttribution to the inherited callback. Logger and Context come from
 * lazy JointRegistry lookups that throw IllegalStateException when no implementation is
 * registered.
 */
package app.referrer

import android.content.Context
import app.advertising.AttributionChannel
import app.attribution.AbstractAttribution
import app.attribution.UtmAttribution
import coroutine.CoroutineLauncher
import app.fitter.model.FitterInfo
import app.host.JointKeyK
import app.joint.AppContextHolder
import app.joint.Logger
import app.joint4.JointRegistry
import app.locator.ImplLocator
import app.logging.LogFacade
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails

class HuaweiInstallReferrer : AbstractAttribution(), InstallReferrerStateListener, JointKeyK {
    /**
     * Built once on the first notifyCallback and read again when setup finishes.
     */
    private var referrerClient: InstallReferrerClient? = null
    /**
     * The first log call performs the lookup; errors are printed, and a missing Logger then ends
     * in IllegalStateException.
     */
    private val logger: Logger by lazy {
        var found: Logger? = null
        try {
            // Reuse the cached implementation, otherwise create the registered one and cache it
            val registry = JointRegistry.Holder.instance
            var impl = registry.cache?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (impl == null) {
                val implClass = registry.implClasses.a(Logger::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? Logger
                if (impl != null) {
                    registry.cache?.b(Logger::class.java, "__app_joint_default", impl)
                }
            }
            found = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (found == null) {
            throw IllegalStateException(StringBuilder("Need impl ").append(Logger::class.java.name).append(" interface").toString())
        }
        found
    }
    /**
     * Resolved the same way as logger, but for AppContextHolder; only the client builder below
     * touches it.
     */
    private val context: Context by lazy {
        var holder: AppContextHolder? = null
        try {
            // Reuse the cached implementation, otherwise create the registered one and cache it
            val registry = JointRegistry.Holder.instance
            var impl = registry.cache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (impl == null) {
                val implClass = registry.implClasses.a(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? AppContextHolder
                if (impl != null) {
                    registry.cache?.b(AppContextHolder::class.java, "__app_joint_default", impl)
                }
            }
            holder = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (holder == null) {
            throw IllegalStateException(StringBuilder("Need impl ").append(AppContextHolder::class.java.name).append(" interface").toString())
        }
        holder.context
    }

    init {
        val channel = AttributionChannel.instance
        // The ?. skips a null result and the blank check skips an empty stored value, so only a
        // non-blank stored referrer is restored.
        channel.storage.getString("hu_referrer", "")?.apply {
            if (!isNullOrBlank()) {
                setReferrer(this)
                channel.storage.putInt("hu_response_code", 4)
                channel.storage.getString("hu_referrer", "")
                channel.storage.putLong("hu_click_time", 0L)
                channel.storage.putLong("hu_install_time", 0L)
            }
        }
    }

    override fun createAttribution(referrer: String): FitterInfo {
        return UtmAttribution(60003, referrer)
    }

    override fun notifyCallback() {
        // Context resolution and client creation happen inside the launched coroutine;
        // startConnection passes this object as the listener.
        CoroutineLauncher.launch {
            if (null == referrerClient) {
                referrerClient = InstallReferrerClient.newBuilder(context).build()
            }
            try {
                referrerClient?.startConnection(this@HuaweiInstallReferrer)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Only logged; the client is left as it is, with no reconnect attempted.
        logger.info(TAG, "onInstallReferrerServiceDisconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        CoroutineLauncher.launch {
            var response: ReferrerDetails? = null
            when (responseCode) {
                // OK is the connected case. Every code except OK leaves response null.
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        logger.info(TAG, "InstallReferrer connected")
                        // A read that throws is printed and leaves response null.
                        response = referrerClient?.installReferrer
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    try {
                        // Closed after the read attempt, whether it succeeded or not.
                        referrerClient?.endConnection()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> logger.warn(TAG, "FEATURE_NOT_SUPPORTED")
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> logger.warn(TAG, "SERVICE_UNAVAILABLE")
                else -> logger.warn(TAG, "responseCode: $responseCode")
            }

            // Reached only with details in hand; every other outcome ends without calling
            // mCallback.
            response?.let {
                try {
                    if (null != it.installReferrer) {
                        logger.info(TAG, "InstallReferrer: " + it.installReferrer + ", referer click time: "
                                + it.referrerClickTimestampSeconds + ", referer install time: " + it.installBeginTimestampSeconds)
                    }
                    // Converts seconds to milliseconds, so 5 seconds gives 5000.
                    val clickTime = it.referrerClickTimestampSeconds * 1000L
                    val installTime = it.installBeginTimestampSeconds * 1000L
                    val referrerUrl = it.installReferrer
                    // These hu_ key names match the ones the init block reads from channel.storage
                    // and stay separate from the Play source's k_ keys.
                    AttributionChannel.instance.run {
                        put("hu_response_code", responseCode)
                        put("hu_referrer", referrerUrl)
                        put("hu_click_time", clickTime)
                        put("hu_install_time", installTime)
                    }
                    this@HuaweiInstallReferrer.setReferrer(referrerUrl)
                    val params = hashMapOf("referrer" to it.installReferrer)
                    LogFacade.getLogger().debug("ReportHelper", "action: install_referrer, params: $params")
                    // Reported to the same install_referrer service as the Play source, with a
                    // single referrer parameter.
                    ImplLocator.getService("install_referrer").putAll(params).flush()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }

                // mCallback and mAttribution are inherited from AbstractAttribution; a null
                // callback is skipped.
                mCallback?.onResult(mAttribution)
            }
        }
    }

    companion object {
        private const val TAG = "HuaweiInstallReferrerImpl"
    }
}
