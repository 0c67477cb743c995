/*
 * Loads the locally cached configuration into ConfigManager in the background, replacing
 * configCache wholesale and clearing valueCache. It then restores the stored signature, marks the
 * manager initialized, releases waiters on readyCondition and wakes the provider.
 */
package app.core

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import app.util.PayUtilsKt.readTextFromFile
import cloudconfig.ConfigSync as ConfigProvider

/** 应用后台线程配置首次加载器 **/
internal object ConfigInitializer {
    suspend operator fun invoke() {
        LoggerHolder.logger()?.debug("config", "background init")
        // A missing file, empty text or empty parse result leaves the caches as they were, but the
        // initialization steps below still run.
        ConfigManager.cacheFile?.takeIf { it.exists() }?.let { readTextFromFile(it) }?.takeIf { it.isNotEmpty() }?.run {
            ConfigManager.parseConfig(this)?.takeIf { it.isNotEmpty() }?.run {
                synchronized(ConfigManager.lock) {
                    ConfigManager.configCache.clear()
                    ConfigManager.configCache.putAll(this)
                    ConfigManager.valueCache.clear()
                }
                ConfigManager.updateLatestTime()
            }
        }
        ConfigManager.versionFile?.takeIf { it.exists() }?.let { ConfigManager.lastSignature = readTextFromFile(it) }
        ConfigManager.initialized = true
        ConfigManager.readyCondition.open()
        ConfigProvider.instance.wakeProvider()
    }
}
