package core

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager

/** Marks the config fetch in flight (ConfigManager.pendingFetch) until it answers or fails. */
class ConfigFetchToken

/** Tells ConfigManager's listeners that a config fetch starts (LoadCallback.onStart). */
fun openLoader() {
    ConfigManager.getGlobalListeners().toList().forEach { it.onStart() }
}
