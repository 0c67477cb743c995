package core

import app.core.ListenerStarter

/** Marks the config fetch in flight (ConfigManager.pendingFetch) until it answers or fails. */
class ConfigFetchToken

/** Tells ConfigManager's listeners that a config fetch starts (ListenerStarter). */
suspend fun openLoader() = ListenerStarter()
