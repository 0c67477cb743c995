package cloudconfig.update

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager

/**
 * Loads the config cached on disk and the last stored signature, then releases the callers that
 * wait for the config manager to be ready.
 */
class ConfigLoadTask {

    fun run() {
        try {
            val cached = ConfigManager.cacheFile?.takeIf { it.exists() }?.readText()
            val data = if (cached.isNullOrBlank()) null else ConfigManager.parseConfig(cached)
            if (data != null) {
                synchronized(ConfigManager.lock) {
                    ConfigManager.configCache.putAll(data)
                    ConfigManager.valueCache.clear()
                }
            }
            ConfigManager.lastSignature =
                ConfigManager.versionFile?.takeIf { it.exists() }?.readText().orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ConfigManager.initialized = true
            ConfigManager.readyCondition.open()
        }
    }
}
