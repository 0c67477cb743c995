/*
 * Keeps one shared in-memory copy of remote configuration, mapped as item name to key to JSON
 * value, and refreshes it from a server. fetchConfig checks setup and the network, sends the
 * cached per-item utime versions, and passes each response through applyConfig. applyConfig
 * compares the response with configCache, replaces the items it received, clears the derived
 * valueCache and notifies whole-cache, global and per-key listeners. Reads and fetches wait on
 * readyCondition until initialized is set, and lock guards both caches. After each successful
 * fetch, the merged cache and the reader signature are written to files.
 */
package com.dradalio.app.sns.feature.cloudconfig.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.ConditionVariable
import com.dradalio.app.sns.feature.cloudconfig.publish.ErrorCode
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import app.remote.config.ConfigLoader
import app.remote.config.ConfigSettings
import config.ConfigUpdateListener
import app.remote.config.LoadCallback
import retrofit2.converter.gson.GsonConverterFactory
import core.ConfigFetchToken
import app.core.LoggerHolder
import app.core.RemoteConfigSection
import app.core.ResourceApi
import core.openLoader
import app.http2.HttpClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import cloudconfig.ConfigSync
import cloudconfig.NotifyUpdateFailSuspend
import cloudconfig.NotifyUpdateSuccSuspend
import app.util.PayUtilsKt.writeTextToFile
import net.eltaria.ApiConverterFactory
import java.io.File

object ConfigManager {

    val gson: Gson = Gson()

    @Volatile
    var initialized = false

    /**
     * fetchConfig and getOrCreateValue call block() on this while initialized is false, so they
     * wait until the condition is opened.
     */
    var readyCondition: android.os.ConditionVariable = android.os.ConditionVariable()

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appInfo: ConfigSettings? = null

    /**
     * Non-null while a request is in flight, so further fetchConfig calls return at once; both the
     * catch and collect branches set it back to null.
     */
    var pendingFetch: ConfigFetchToken? = null

    var cacheFile: File? = null

    var versionFile: File? = null

    /**
     * Holds the server data per item; swapped in item by item by applyConfig under lock, and
     * serialised to cacheFile after each successful fetch.
     */
    var configCache = HashMap<String, Map<String, JsonElement>>()

    /**
     * Section objects built lazily from configCache; cleared on every applied update, so they are
     * rebuilt from the new data.
     */
    val valueCache = HashMap<String, HashMap<String, RemoteConfigSection>>()

    /**
     * Keyed by item name and key joined with no separator, e.g. item "home" with key "banner" is
     * looked up as "homebanner".
     */
    val keyListeners = lazy { HashMap<String, ArrayList<ConfigLoader>>() }

    val globalListeners = lazy { ArrayList<LoadCallback>() }

    val configListeners = lazy { ArrayList<ConfigUpdateListener>() }

    /**
     * Holds the reader signature saved after the last successful fetch; it controls whether local
     * versions are sent.
     */
    var lastSignature = ""

    /**
     * Guards configCache and valueCache, which the IO-side applyConfig and callers on other
     * threads both touch.
     */
    var lock = Any()

    fun fetchConfig() {
        if (!initialized) {
            readyCondition.block()
        }
        if (pendingFetch != null) {
            return
        }
        val info = appInfo
        if (info == null) {
            ErrorCode.CONFIG_ERROR.run {
                notifyError(code, msg)
            }
            return
        }
        var hasNetworkLoaded = false
        // Any exception while querying connectivity leaves hasNetworkLoaded false, and a missing
        // active network also counts as offline; both report NET_ERROR.
        runCatching {
            val context = info.context
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                hasNetworkLoaded = connectivityManager.activeNetworkInfo?.isAvailable == true
            }
        }
        if (!hasNetworkLoaded) {
            ErrorCode.NET_ERROR.run {
                notifyError(code, msg)
            }
            return
        }
        val reader = appInfo?.reader
        val signature = reader?.signature.orEmpty()
        // Local versions are only sent while the signature is unchanged; otherwise a full fetch is requested
        val versions = if (signature == lastSignature) {
            // Each item contributes "name_utime". For example, items home (utime 12) and pay (no
            // utime) give "home_12,pay_0".
            val newVersions = ArrayList<String>()
            synchronized(lock) {
                configCache.filter { entry ->
                    val oneOfTime = entry.value.getMapUpdateTime()
                    newVersions.add(entry.key + '_' + oneOfTime)
                }
            }
            if (newVersions.isEmpty()) {
                ""
            } else {
                newVersions.joinToString(",")
            }
        } else {
            ""
        }
        val result = ConfigFetchToken()
        // Runs on a background dispatcher; only the loader is opened on the main thread.
        GlobalScope.launch {
            MainScope().launch(Dispatchers.Main) {
                openLoader()
            }
            val serverHost = appInfo?.serverHost ?: ""
            val client = Retrofit.Builder()
                .addCallAdapterFactory(ApiConverterFactory(1))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(serverHost)
                .client(HttpClientFactory().createClient())
                .build()
                .create(ResourceApi::class.java)
                .fetchResource(appInfo?.serverPath ?: "", versions)
                .flowOn(Dispatchers.Main)
                .catch { error ->
                    LoggerHolder.logger()
                        ?.exception("config", "update config fail", error)
                    ConfigSync.holder?.context?.let { context ->
                        GlobalScope.launch(Dispatchers.Main) {
                            NotifyUpdateFailSuspend(context).execute()
                        }
                    }
                    notifyError(ErrorCode.UNKNOWN.code, error.message ?: "")
                    pendingFetch = null
                }
                .collect { response ->
                    val json = gson.toJson(response)
                    LoggerHolder.logger()
                        ?.debug("config", "update config succ! data = $json")
                    // Parsing, diffing and file writes run off the main thread. applyConfig runs
                    // before cacheFile is written, so the file holds the merged cache.
                    withContext(Dispatchers.IO) {
                        applyConfig(json)
                        ConfigSync.configFile?.let { writeTextToFile(json, it) }
                        ConfigSync.holder?.context?.let { context ->
                            GlobalScope.launch(Dispatchers.Main) {
                                NotifyUpdateSuccSuspend(context).execute()
                            }
                        }
                        cacheFile?.let { writeTextToFile(gson.toJson(configCache), it) }
                        // The signature is saved only on success, so a failed fetch with a new
                        // signature asks for a full fetch again next time.
                        lastSignature = signature
                        versionFile?.let { writeTextToFile(lastSignature, it) }
                    }
                    pendingFetch = null
                }
        }
        pendingFetch = result
    }

    /**
     * Returns the same section for an item/key pair until the next applied update. A missing item
     * or key gives a section whose element is null.
     */
    fun getOrCreateValue(item: String, key: String): RemoteConfigSection {
        if (!initialized) {
            readyCondition.block()
        }
        synchronized(lock) {
            val itemCache = valueCache.getOrPut(item) { HashMap() }
            val cacheValue = itemCache.getOrPut(key) {
                val itemContent = configCache[item]
                RemoteConfigSection(item, key, itemContent?.get(key))
            }
            return cacheValue
        }
    }

    /**
     * Reads a numeric "utime" field from a JSON object. Non-objects, a missing field or a
     * non-numeric value such as the string "5" give 0.
     */
    fun getUpdateTime(element: JsonElement): Long {
        if (element.isJsonObject) {
            val child = element.asJsonObject.get("utime")
            if (child != null && child.isJsonPrimitive && child.asJsonPrimitive.isNumber) {
                return child.asJsonPrimitive.asLong
            }
        }
        return 0L
    }

    /**
     * Same rule applied to an item's own map, used for the versions string; a null map gives 0.
     */
    fun Map<String, JsonElement>?.getMapUpdateTime(): Long {
        if (this == null) {
            return 0L
        }
        val child = this["utime"]
        if (child != null && child.isJsonPrimitive && child.asJsonPrimitive.isNumber) {
            return child.asJsonPrimitive.asLong
        }
        return 0L
    }

    /**
     * Compares parsed server data with configCache, replaces each received item, and collects
     * changed item/key pairs in two lists that share indices.
     */
    fun applyConfig(json: String) {
        val serverConfigData = parseConfig(json)
        val updateItems = ArrayList<String>()
        val updateKeys = ArrayList<String>()
        if (serverConfigData != null && serverConfigData.isNotEmpty()) {
            synchronized(lock) {
                serverConfigData.forEach { item ->
                    val itemKey = item.key
                    val localMap = configCache[itemKey]
                    val servMap = item.value
                    // A key counts as changed when its item is new or the key is new locally. A
                    // key present on both sides counts as changed only when both values are
                    // objects with different utime values.
                    servMap.forEach servJson@{ key, element ->
                        if (localMap != null) {
                            val localValue = localMap[key]
                            val hasUpdate =
                                localValue == null ||
                                        (localValue.isJsonObject && element.isJsonObject &&
                                                getUpdateTime(localValue) != getUpdateTime(element))
                            if (!hasUpdate) {
                                return@servJson
                            }
                        }
                        updateItems.add(itemKey)
                        updateKeys.add(key)
                    }
                    // Keys that exist locally but are absent from the server map are also
                    // reported, since the server map replaces the local one.
                    localMap?.forEach { localItem ->
                        val inServer = servMap[localItem.key] != null
                        if (!inServer) {
                            updateItems.add(itemKey)
                            updateKeys.add(localItem.key)
                        }
                    }
                    // Items not in the response keep their cached maps.
                    configCache[item.key] = servMap
                }
                valueCache.clear()
            }
            updateLatestTime()
        }

        if (updateKeys.isNotEmpty()) {
            val cacheJson = gson.toJson(configCache)
            // Config listeners get the whole cache as JSON, on the calling thread.
            getConfigListeners().forEach {
                it.onConfigUpdated(cacheJson)
            }
        }

        MainScope().launch(Dispatchers.Main) {
            // toList() snapshots the listeners so callbacks can add or remove listeners without
            // breaking iteration. onSuccess runs on every call, whether or not any key changed.
            getGlobalListeners().toList().forEach {
                it.onSuccess()
            }
            if (updateKeys.isNotEmpty()) {
                updateKeys.forEachIndexed { index, s ->
                    val item = updateItems[index]
                    val listeners = keyListeners.value[item + s]
                    if (listeners != null) {
                        val servCfg = getOrCreateValue(item, s)
                        listeners.toList().forEach {
                            it.fetchConfig(item, s, servCfg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts to the main thread so listeners always receive errors there, iterating over a snapshot
     * of the list.
     */
    fun notifyError(code: Int, msg: String) {
        MainScope().launch(Dispatchers.Main) {
            getGlobalListeners().toList().forEach {
                it.onError(code, msg)
            }
        }
    }

    /**
     * Malformed JSON is logged and gives null, which applyConfig treats as no data.
     */
    fun parseConfig(json: String): Map<String, Map<String, JsonElement>>? {
        return try {
            val type = object : TypeToken<Map<String, Map<String, JsonElement>>>() {}.type
            gson.fromJson(json, type)
        } catch (ex: Exception) {
            LoggerHolder.logger()?.exception("config", "gson parse error!", ex)
            null
        }
    }

    /**
     * Scans every cached item under the lock, keeping the largest utime seen and starting from -1.
     */
    fun updateLatestTime() {
        synchronized(lock) {
            var latestTime = -1L
            configCache.forEach {
                latestTime = maxOf(it.value.getMapUpdateTime(), latestTime)
            }
        }
    }

    fun getConfigListeners(): ArrayList<ConfigUpdateListener> {
        return configListeners.value
    }

    fun getGlobalListeners(): ArrayList<LoadCallback> {
        return globalListeners.value
    }

}
