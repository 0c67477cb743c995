/*
 * Fetches the Google Play install referrer and turns it into an attribution. During construction,
 * a referrer saved earlier in AttributionChannel storage is restored at once. notifyCallback then
 * connects an InstallReferrerClient inside a coroutine, and the client's replies come back through
 * the listener methods of this object. On success the details are stored under k_ key names, set
 * as the referrer and reported, and the inherited callback receives mAttribution. Context and
 * Logger come from lazy JointRegistry lookups that throw when no implementation is registered.
 */
package app.referrer

import android.content.Context
import app.advertising.AttributionChannel
import app.attribution.AbstractAttribution
import app.attribution.UtmAttribution
import coroutine.CoroutineLauncher
import app.fitter.model.FitterInfo
import app.host.JointKeyC
import app.joint.AppContextHolder
import app.joint.Logger
import app.joint4.JointRegistry
import app.locator.ImplLocator
import app.logging.LogFacade
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

class GpInstallReferrer : AbstractAttribution(), InstallReferrerStateListener, JointKeyC {
    /**
     * Created on the first notifyCallback and reused by later calls and by the listener methods
     * below.
     */
    private var referrerClient: InstallReferrerClient? = null
    /**
     * Resolved on first use. The lookup prints any error it hits, then throws
     * IllegalStateException if no AppContextHolder was found, for example when the registered
     * class cannot be instantiated.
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
    /**
     * Resolved like context, but for Logger; the first logging call triggers the lookup, and any
     * failure surfaces there.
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

    init {
        val channel = AttributionChannel.instance
        // A missing or blank stored value skips the restore, leaving the referrer to come from the
        // Play lookup.
        val referrerUrl = channel.storage.getString("k_referrer", "")
        if (!referrerUrl.isNullOrBlank()) {
            setReferrer(referrerUrl)
            channel.storage.putInt("k_response_code", 4)
            channel.storage.getString("k_referrer", "")
            channel.storage.putLong("k_click_time", 0L)
            channel.storage.putLong("k_install_time", 0L)
        }
    }

    override fun createAttribution(referrer: String): FitterInfo {
        return UtmAttribution(60002, referrer)
    }

    override fun notifyCallback() {
        // The client is built and context is resolved inside the launched coroutine, not in the
        // constructor; startConnection registers this object as the listener.
        CoroutineLauncher.launch {
            if (null == referrerClient) {
                referrerClient = InstallReferrerClient.newBuilder(context).build()
            }
            try {
                referrerClient?.startConnection(this@GpInstallReferrer)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        logger.info(TAG, "onInstallReferrerServiceDisconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        CoroutineLauncher.launch {
            logger.warn(TAG, "onInstallReferrerSetupFinished responseCode: $responseCode")
            var response: ReferrerDetails? = null
            // Codes other than the three listed match no branch, so response stays null and
            // nothing more happens.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        logger.info(TAG, "InstallReferrer connected")
                        // Reading the details can throw; the error is printed and response stays
                        // null, so no callback follows.
                        response = referrerClient?.installReferrer
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    try {
                        // The connection is closed right after the read attempt, whether or not
                        // the read succeeded.
                        referrerClient?.endConnection()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> logger.warn(TAG, "FEATURE_NOT_SUPPORTED")
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> logger.warn(TAG, "SERVICE_UNAVAILABLE")
            }

            // Runs only when details were read; on any other outcome this method never invokes
            // mCallback.
            response?.let {
                try {
                    if (null != it.installReferrer) {
                        logger.info(TAG, "InstallReferrer: " + it.installReferrer + ", referer click time: "
                                + it.referrerClickTimestampSeconds + ", referer install time: " + it.installBeginTimestampSeconds)
                    }
                    // Play reports seconds, and multiplying by 1000 gives milliseconds, so 12
                    // becomes 12000.
                    val clickTime = it.referrerClickTimestampSeconds * 1000L
                    val installTime = it.installBeginTimestampSeconds * 1000L
                    val referrerUrl = it.installReferrer
                    // Stored under the same key names that the init block reads from
                    // channel.storage.
                    AttributionChannel.instance.run {
                        put("k_response_code", responseCode)
                        put("k_referrer", referrerUrl)
                        put("k_click_time", clickTime)
                        put("k_install_time", installTime)
                    }
                    this@GpInstallReferrer.setReferrer(referrerUrl)
                    val params = hashMapOf("referrer" to it.installReferrer)
                    LogFacade.getLogger().debug("ReportHelper", "action: install_referrer, params: $params")
                    // Reported to the install_referrer service with the referrer as its only
                    // parameter.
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
        private const val TAG = "GpInstallReferrerImpl"
    }
}
