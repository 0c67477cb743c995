/*
 * Wraps an MMKV instance that is opened lazily on first use, with its ID and process mode taken
 * from subclass overrides. Every accessor property and function returns that one storage, so
 * writes through any of them are seen by all; put picks the encode overload from the value's
 * runtime type.
 */
package app.device

import com.google.gson.JsonIOException
import com.tencent.mmkv.MMKV

/**
 * 基于 MMKV 的通用 KV 存储。
 * 通过子类实现 storeName 和 isMultiProcess 两个独立维度。
 */
abstract class KeyValueStore {

    abstract fun getStoreName(): String
    abstract fun isMultiProcess(): Boolean

    /**
     * Resolves the AppContextHolder context only when its value is first read.
     */
    val implProvider: Lazy<Any?> = lazy(DefaultJointImplProvider)

    /**
     * The JvmName keeps this getter from clashing on the JVM with getStorage() below; the subclass
     * overrides are read once, on first access.
     */
    @get:JvmName("storageValue")
    val storage: MMKV by lazy {
        val mode = if (isMultiProcess()) MMKV.MULTI_PROCESS_MODE else MMKV.SINGLE_PROCESS_MODE
        MMKV.mmkvWithID(getStoreName(), mode)
    }

    operator fun get(key: String): String? = storage.decodeString(key, null)

    // The same store under the names its callers use.
    val prefs: MMKV
        get() = storage

    val kv: MMKV
        get() = storage

    fun getStorage(): MMKV = storage

    fun storage(): MMKV = storage

    fun store(): MMKV = storage

    fun prefs(): MMKV = storage

    fun settings(): MMKV = storage

    fun preferences(): MMKV = storage

    fun getString(key: String, default: String? = null): String? = storage.decodeString(key, default)

    fun getStringOrNull(key: String, default: String? = null): String? = storage.decodeString(key, default)

    fun putInt(key: String, value: Int): Boolean = storage.encode(key, value)

    fun putLong(key: String, value: Long): Boolean = storage.encode(key, value)

    fun putBoolean(key: String, value: Boolean): Boolean = storage.encode(key, value)

    fun putString(key: String, value: String?): Boolean = storage.encode(key, value)

    fun remove(key: String) = storage.removeValueForKey(key)

    fun put(key: String, value: Any?): Boolean {
        // Null is refused with false; the key is neither written nor removed.
        if (value == null) return false
        // Double is narrowed to Float, so 0.1 reads back as 0.10000000149011612 once widened
        // again.
        return when (value) {
            is Int -> storage.encode(key, value)
            is String -> storage.encode(key, value)
            is Boolean -> storage.encode(key, value)
            is Long -> storage.encode(key, value)
            is Double -> storage.encode(key, value.toFloat())
            is Float -> storage.encode(key, value)
            else -> {
                try {
                    val json = JsonUtils.toJson(value)
                    storage.encode(key, json)
                } catch (e: JsonIOException) {
                    e.printStackTrace()
                    false
                }
            }
        }
    }
}
