package app.remoteconfig

import app.coroutine.util.CoroutineUtilsKt
import app.dns.DnsMapper
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import java.util.LinkedHashSet

/**
 * Firebase Remote Config backed source for [DnsMapper].
 * The constructor block runs first; afterwards the defaults for [configValue] and
 * [backupIpPriorityKey] are registered. [hostSet] joins [baseDomains] and [extraDomains].
 */
class RemoteConfigStore(block: RemoteConfigStore.() -> Unit = NoOpConfigBlock.instance) : DnsMapper.RemoteConfigSource, DnsMapper.DnsHostSource {

    /**
     * Remote config key of the domain map.
     */
    override val configValue: String = "fl_domain_map"

    /**
     * Remote config key for backup IP routing logic.
     */
     val backupIpPriorityKey = "fl_backup_ip_priority"

    override var host: String = ""

    /**
     * Hosts placed first in [hostSet].
     */
    var baseDomains: Set<String> = setOf()

    /**
     * Minimum fetch interval of remote config in seconds.
     *
     * @see setFetchIntervalSeconds
     */
    override var timestamp: Long = 3600L

    /**
     * Hosts appended after [baseDomains] in [hostSet].
     */
    var extraDomains: Set<String> = setOf()

    /**
     * Resolved on each access to the default Firebase app's instance.
     */
    override val remoteConfig: FirebaseRemoteConfig
        get() = Firebase.remoteConfig

    /**
     * Rebuilt on every read. A host present in both sets keeps its base position, and duplicates
     * only shrink the result.
     */
    override val hostSet: Set<String>
        get() {
            val baseHosts = baseDomains.toList()
            val extraHosts = extraDomains.toList()
            val hostSet = LinkedHashSet<String>(CoroutineUtilsKt.hashCapacity(baseHosts.size + extraHosts.size))
            hostSet.addAll(baseHosts)
            hostSet.addAll(extraHosts)
            return hostSet
        }

    init {
        // The block runs after the property initializers but before the defaults are registered.
        // Assigning timestamp here only stores it; setFetchIntervalSeconds also applies it.
        block()
        // Not awaited. Until a fetch succeeds, the map reads as "{}" and backup priority reads as
        // false.
        remoteConfig.setDefaultsAsync(mapOf(
            configValue to "{}",
            backupIpPriorityKey to false
        ))
    }

    /**
     * Stores [seconds] as [timestamp] and applies it as the minimum fetch interval of remote config.
     */
    fun setFetchIntervalSeconds(seconds: Long) {
        // Assigned first because the settings builder reads timestamp.
        timestamp = seconds
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                minimumFetchIntervalInSeconds = timestamp
            })
    }
}
