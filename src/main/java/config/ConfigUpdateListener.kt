package config

/** Told each time the cloud config has been updated; [config] is the merged config as JSON. */
interface ConfigUpdateListener {
    fun onConfigUpdated(config: String)
}
