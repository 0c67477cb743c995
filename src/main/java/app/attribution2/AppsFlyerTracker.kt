/*
 * Supplies channel, sub-channel and attribution strings, read lazily from AttributionChannel
 * storage, and starts the AppsFlyer SDK. startTracking keeps the callback and start time, then
 * resolves an AppConfig through JointRegistry. It initialises AppsFlyer with that config's
 * channel, an AsyncPinnedRenderer built around this tracker, and an application context. That
 * context comes from a lazily resolved AppContextHolder found through the same registry lookup.
 */
package app.attribution2

import android.content.Context
import app.advertising.AttributionChannel
import app.contract.AppConfig
import app.contract.ResultCallback
import app.fitter.model.FitterInfo
import app.host.ChannelProvider
import app.joint.AppContextHolder
import app.joint4.JointRegistry
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker : FitterInfo, ChannelProvider {

    var channel: String? = null // channel
    var subChannel: String? = null // sub_channel
    var attribution: String? = null // attribution
    var startTime: Long = 0L
    var attempts: Int = 0
    var callback: ResultCallback? = null
    var extras: MutableMap<String, Any>? = null

    /**
     * 通道
     */
    override fun getTitle(): String? {
            // A null or blank cached value is refilled from storage; if storage also yields a
            // blank value, the check stays true and storage is read again on the next call.
            if (channel.isNullOrBlank()) {
                channel = AttributionChannel.instance.storage()
                    .getString("aflyer_channel_key", "")
            }
            return channel
        }

    /**
     * 子通道
     */
    override fun getSubtitle(): String? {
            // Same refill rule as the channel, under the sub-channel key.
            if (subChannel.isNullOrBlank()) {
                subChannel = AttributionChannel.instance.storage()
                    .getString("aflyer_sub_channel_key", "")
            }
            return subChannel
        }

    override fun getIconName(): String? {
            // Same refill rule again, under the attribution key.
            if (attribution.isNullOrBlank()) {
                attribution = AttributionChannel.instance.storage()
                    .getString("aflyer_attribution_key", "")
            }
            return attribution
        }

    override fun getCode(): Int = 60006

    override fun getTracker(): FitterInfo = this

    /**
     * Resolved on first access and reused afterwards; because a throwing lazy initializer is not
     * cached, a failed lookup is retried on the next access.
     */
    private val contextLazy : Context by lazy {
        var holder: AppContextHolder? = null
        try {
            // Look up the registered implementation, creating and caching it on first use
            val registry = JointRegistry.Holder.instance
            // The cache is checked first; on a miss the registered class is instantiated through
            // its no-arg constructor and cached, so later lookups share that instance.
            var found = registry.serviceCache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (found == null) {
                val implClass = registry.implementations.a(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                found = implClass?.newInstance() as? AppContextHolder
                if (found != null) {
                    registry.serviceCache?.b(AppContextHolder::class.java, "__app_joint_default", found)
                }
            }
            holder = found
        } catch (e: Throwable) {
            // Any lookup or instantiation failure is only printed, leaving holder null for the
            // check below.
            e.printStackTrace()
        }
        if (holder == null) {
            throw IllegalStateException("Need impl ${AppContextHolder::class.java} interface")
        }
        holder.context
    }

    override fun startTracking(callBack: ResultCallback) {
        // callback and startTime are set before the listener is built with this tracker and before
        // the SDK is started.
        this.callback = callBack
        this.startTime = System.currentTimeMillis()
        val listener = AsyncPinnedRenderer(this)
        val appsFlyer = AppsFlyerLib.getInstance()
        var appConfig: AppConfig? = null
        try {
            // Look up the registered implementation, creating and caching it on first use
            val registry = JointRegistry.Holder.instance
            var found = registry.serviceCache?.a(AppConfig::class.java, "__app_joint_default") as? AppConfig
            if (found == null) {
                val implClass = registry.implementations.a(AppConfig::class.java, "__app_joint_default") as Class<*>?
                found = implClass?.newInstance() as? AppConfig
                if (found != null) {
                    registry.serviceCache?.b(AppConfig::class.java, "__app_joint_default", found)
                }
            }
            appConfig = found
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A missing config stops here, before any AppsFlyer call is made.
        if (appConfig == null) {
            throw IllegalArgumentException("ISPInstallConfig can not be null !!!")
        }
        // init runs before start, and the first contextLazy access here triggers the
        // AppContextHolder lookup, which may throw IllegalStateException.
        appsFlyer.init(appConfig.channel, listener, contextLazy)
        appsFlyer.start(contextLazy)
    }
}
