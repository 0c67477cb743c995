/*
 * Builds a set of optional host providers chosen by the app's AppConfig. findJointImpl resolves
 * each interface's default implementation through the shared JointRegistry and caches any instance
 * it creates. On construction the config is resolved first. Then each enabled flag or non-empty
 * setting pulls in its matching implementation, and a missing one stops construction.
 */
package app.install

import app.contract.AppConfig
import app.fitter.model.FitterInfo
import app.host.ChannelProvider
import app.host.FeatureFlagProvider
import app.host.JointKeyC
import app.host.JointKeyK
import app.host.LaunchProvider
import app.host.SourceProvider
import app.host.ViewHost
import app.joint4.JointRegistry

/**
 * Looks up the default implementation of [T]: first in the registry's instance cache,
 * otherwise by instantiating the registered implementation class and caching it.
 * Any failure is printed and yields null.
 */
internal inline fun <reified T : Any> findJointImpl(): T? {
    return try {
        val registry = JointRegistry.Holder.instance
        // A cached object of the wrong type is treated as absent by the safe cast.
        var impl = registry.instanceCache?.a(T::class.java, "__app_joint_default") as? T
        if (impl == null) {
            val implClass = registry.classRegistry.lookup(T::class.java, "__app_joint_default") as Class<*>?
            impl = implClass?.newInstance() as? T
            if (impl != null) {
                // Only a successfully created instance is cached, so later calls for the same type
                // reuse it instead of creating another.
                registry.instanceCache?.b(T::class.java, "__app_joint_default", impl)
            }
        }
        impl
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

class ServiceHub {
    /**
     * Each provider is assigned only in init and stays null when its config condition is off.
     */
    var launchProvider: ViewHost? = null
        private set
    var featureFlagProvider: ViewHost? = null
        private set
    var channelProvider: ViewHost? = null
        private set
    var sourceProvider: ViewHost? = null
        private set
    var statusProvider: ViewHost? = null
        private set
    var metaProvider: ViewHost? = null
        private set

    /**
     * Resolved once, on first access; a missing AppConfig implementation throws, so construction
     * fails.
     */
    private val configLazy = lazy {
        var config: AppConfig? = null
        findJointImpl<AppConfig>()?.let {
            config = it
        }
        config ?: throw IllegalArgumentException("ISPInstallConfig can not be null !!!")
    }

    fun getConfig(): AppConfig {
        return configLazy.value
    }

    fun validInstallInfo(host: ViewHost?): FitterInfo? {
        host?.session?.let {
            // For example, a session whose iconName is "UNKNOWN" or "  " yields null, as does a
            // null host or session.
            if (!it.iconName.isNullOrBlank() && it.iconName != "UNKNOWN") {
                return it
            }
        }

        return null
    }


    /**
     * This block must come after configLazy's declaration, because property initializers and init
     * blocks run in source order and getConfig needs configLazy to be set.
     */
    init {
        /**
         * theme配置为黑色时,启用LaunchProvider
         */
        if (getConfig().isDarkTheme) {
            launchProvider = findJointImpl<LaunchProvider>()
                ?: error("Need impl ${LaunchProvider::class.java} interface")
        }
        /**
         * 当前为离线模式时,启用FeatureFlagProvider
         */
        if (getConfig().isOfflineMode) {
            featureFlagProvider = findJointImpl<FeatureFlagProvider>()
                ?: error("Need impl ${FeatureFlagProvider::class.java} interface")
        }
        // If a required implementation cannot be found, error throws IllegalStateException and the
        // whole constructor is aborted.
        if (getConfig().channel.isNotEmpty()) {
            channelProvider = findJointImpl<ChannelProvider>()
                ?: error("Need impl ${ChannelProvider::class.java} interface")
        }
        if (getConfig().baseUrl.isNotBlank()) {
            sourceProvider = findJointImpl<SourceProvider>()
                ?: error("Need impl ${SourceProvider::class.java} interface")
        }
        /**
         * 当前打印日志功能开启
         */
        if (getConfig().isLogEnabled) {
            statusProvider = findJointImpl<JointKeyC>()
                ?: error("Need impl ${JointKeyC::class.java} interface")
        }
        if (getConfig().isDebugMode) {
            metaProvider = findJointImpl<JointKeyK>()
                ?: error("Need impl ${JointKeyK::class.java} interface")
        }
    }
}
