/*
 * Serves typed lookups for one section of remote configuration JSON. Each found entry is wrapped
 * in a JsonConfigValue and cached per key, so repeated reads reuse its parsed objects.
 */
package app.core

import com.google.gson.JsonElement
import app.remote.config.ConfigSource
import app.remote.config.JsonValue
import java.lang.reflect.Type

class RemoteConfigSection(sectionKey: String, functionKey: String, private val sectionJson: JsonElement?) : ConfigSource {
    /**
     * The map is created on first access through valueCache; findValue locks on it, so the first
     * lookup creates it.
     */
    private val cache = lazy { HashMap<String, JsonValue>() }

    val valueCache by cache

    init {
        if (sectionJson == null) {
            LoggerHolder.logger()?.debug("config", "sectionKey=$sectionKey, functionKey=$functionKey, remoteJsonElement is empty!")
        }
    }

    /**
     * The default applies only when the key is missing; a present but unconvertible value gives
     * the converter's fallback, so {"n":"abc"} with getInt("n", 5) returns 0.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return findValue(key)?.asBoolean() ?: defValue
    }

    fun getInt(key: String, defValue: Int): Int {
        return findValue(key)?.asInt() ?: defValue
    }

    fun getLong(key: String, defValue: Long): Long {
        return findValue(key)?.asLong() ?: defValue
    }

    fun <T> getObject(key: String, type: Type, defValue: T?): T? {
        return findValue(key)?.parseAs(type) ?: defValue
    }

    fun getString(key: String, defValue: String?): String? {
        return findValue(key)?.asString() ?: defValue
    }

    fun findValue(key: String): JsonValue? {
        // Hits are read under the lock. Missing keys are never cached, so each miss scans the
        // JSON again and logs.
        return synchronized(valueCache) {
            if (valueCache.containsKey(key)) valueCache[key]
            else sectionJson
                ?.takeIf {
                    // A section that is null or not a JSON object misses every key; a key mapped
                    // to JSON null is still a hit, and getString then returns "null".
                    it.isJsonObject && it.asJsonObject.has(key)
                }
                ?.let { jsonElement ->
                    val configValue = JsonConfigValue(jsonElement.asJsonObject.get(key))
                    valueCache[key] = configValue
                    configValue
                }
                ?: run {
                    LoggerHolder.logger()?.debug("config", "can not find the value by $key!")
                    null
                }
        }
    }
}
