package app.dns

import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Maps a host name to replacement names or addresses. Each mapper keeps its last map in shared
 * preferences under [key]: [clear] restores it from there, [refresh] fetches a new one.
 */
abstract class DnsMapper {

    /** Where a mapper reads its map from remote config. */
    interface RemoteConfigSource {
        val remoteConfig: FirebaseRemoteConfig

        /** Remote config key of the map. */
        val configValue: String

        /** Minimum fetch interval of remote config in seconds. */
        var timestamp: Long
    }

    /** The server that answers backup lookups, and the hosts to ask it about. */
    interface DnsHostSource {
        val host: String
        val hostSet: Set<String>
    }

    private val prefs: SharedPreferences by lazy {
        AppUtils.appContext.getSharedPreferences("dns_mapper", Context.MODE_PRIVATE)
    }

    /** Preference key of this mapper's stored map. */
    abstract val key: String

    /** Restores the stored map. */
    abstract fun clear()

    abstract fun lookup(domain: String): List<String>

    abstract fun getAllHosts(): Set<String>

    /** Fetches the map again; blocks until done. */
    abstract fun refresh()

    companion object {
        @JvmStatic
        fun getPrefs(mapper: DnsMapper): SharedPreferences = mapper.prefs
    }
}
