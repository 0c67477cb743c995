/*
 * Wraps one Gson JsonElement as a config value and converts it when asked. The scalar conversions
 * accept a matching JSON primitive or a string holding one, and otherwise fall back to 0, 0L or
 * false. They log only when a string fails to parse. Object conversions go through
 * ConfigManager.gson and keep their first successful result.
 */
package app.core

import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.google.gson.JsonElement
import app.remote.config.JsonValue
import java.lang.reflect.Type

class JsonConfigValue(private val element: JsonElement) : JsonValue {
    /**
     * Each holds the first non-null result of one parseAs overload; while it is null, the next
     * call parses again.
     */
    private var classCache: Any? = null
    private var typeCache: Any? = null

    override fun asInt(): Int = when {
        element.isJsonPrimitive -> element.asJsonPrimitive
            .let {
                when {
                    it.isNumber -> it.asInt
                    // For example "42" gives 42, while "4.2" or "abc" throws, is logged and gives
                    // 0; arrays, objects and JSON null give 0 without logging.
                    it.isString -> try {
                        it.asString.toInt()
                    } catch (e: NumberFormatException) {
                        LoggerHolder.logger()?.exception("config", "configValue is $element and asInt error", e)
                        0
                    }
                    else -> 0
                }
            }
        else -> 0
    }

    override fun asBoolean(): Boolean = when {
        element.isJsonPrimitive -> element.asJsonPrimitive
            .let {
                when {
                    it.isBoolean -> it.asBoolean
                    it.isString -> try {
                        // Kotlin's toBoolean is true only for "true" in any letter case, so "TRUE"
                        // gives true and "yes" or "1" give false.
                        it.asString.toBoolean()
                    } catch (e: Exception) {
                        LoggerHolder.logger()?.exception("config", "configValue is $element and asBoolean error", e)
                        false
                    }
                    else -> false
                }
            }
        else -> false
    }

    override fun asLong(): Long = when {
        element.isJsonPrimitive -> element.asJsonPrimitive
            .let {
                when {
                    it.isNumber -> it.asLong
                    it.isString -> try {
                        it.asString.toLong()
                    } catch (e: NumberFormatException) {
                        LoggerHolder.logger()?.exception("config", "configValue is $element and asLong error", e)
                        0L
                    }
                    else -> 0L
                }
            }
        else -> 0L
    }

    /**
     * A string primitive yields its raw text, so "a" comes back without quotes; anything else
     * yields its JSON form, such as 5 as "5".
     */
    override fun asString(): String = if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
        element.asJsonPrimitive.asString
    } else {
        element.toString()
    }


    /**
     * Once a parse succeeds, later calls return the cached object without parsing again or reading
     * the type argument; a Gson exception is logged and gives null.
     */
    override fun <T> parseAs(type: Type): T? = typeCache
        .run {
            if (this != null) {
                this
            } else {
                try {
                    ConfigManager.gson.fromJson<Any?>(element, type)
                        ?.also { typeCache = it }
                } catch (e: Exception) {
                    LoggerHolder.logger()?.exception("config", "configValue is $element and asObject($type) error", e)
                    null
                }
            }
        } as? T

    override fun <T> parseAs(c: Class<T>): T? {
        return classCache
            .run {
                if (this != null) {
                    this
                } else {
                    try {
                        ConfigManager.gson.fromJson(element, c)
                            ?.also { classCache = it }
                    } catch (e: Exception) {
                        LoggerHolder.logger()?.exception("config", "configValue is $element and asObject($c) error", e)
                        null
                    }
                }
            } as? T
    }
}
