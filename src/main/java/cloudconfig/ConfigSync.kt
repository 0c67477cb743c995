/*
 * Coordinates cloud-config updates between processes through a content provider named after the
 * app's package. wakeProvider requests a fetch, directly once init has run, otherwise through the
 * provider's fetch_update URI, with a local fallback in the main process. ConfigChangeObserver
 * applies the config file, reports an error, or clears ConfigManager's caches and files, depending
 * on which URI changed.
 */
package cloudconfig

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.core.ConfigRefreshTask
import app.remote.config.ConfigSettings
import app.util.PayUtilsKt.assertNotEmpty
import app.util.PayUtilsKt.readTextFromFile
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import com.dradalio.app.sns.feature.cloudconfig.publish.ErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

@SuppressLint("StaticFieldLeak")
object ConfigSync {

    val instance: ConfigSync get() = this

    var holder: ConfigSettings? = null
    var enabled: Boolean = false
    var configFile: File? = null
    var updater: ConfigRefreshTask? = null
    var observer = ConfigChangeObserver()
    var started: Boolean = false
    var initialized: Boolean = false

    /**
     * These URIs are built on first read and then kept. holder and its context must be set by
     * then, or the !! throws.
     */
    val fetchUpdateUri by lazy {
        buildUri("fetch_update")
    }

    val updateSuccUri by lazy {
        buildUri("update_succ")
    }

    val updateFailUri by lazy {
        buildUri("update_fail")
    }

    val resetConfigUri by lazy {
        buildUri("reset_config")
    }

    class ConfigChangeObserver : ContentObserver(Handler(Looper.getMainLooper())) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // selfChange true means this observer issued the change itself, so only changes from
            // elsewhere are handled.
            if (selfChange) return
            when (uri) {
                // The file is read off the main thread. A null configFile or null content applies
                // nothing.
                updateSuccUri -> GlobalScope.launch(Dispatchers.IO) {
                    val content = configFile?.let { readTextFromFile(it) }
                    if (content != null) {
                        ConfigManager.applyConfig(content)
                    }
                }

                updateFailUri -> ConfigManager.notifyError(ErrorCode.UNKNOWN.code, ErrorCode.UNKNOWN.msg)
                resetConfigUri -> {
                    // Both caches are cleared under ConfigManager.lock, so code holding that lock
                    // sees neither cache half-cleared.
                    synchronized(ConfigManager.lock) {
                        ConfigManager.valueCache.clear()
                        ConfigManager.configCache.clear()
                    }
                    // The files are removed now as well.
                    ConfigManager.versionFile?.delete()
                    ConfigManager.cacheFile?.delete()
                }
            }
        }
    }

    fun wakeProvider() {
        // Once init has run in this process, ConfigManager fetches directly and the provider is
        // not contacted.
        if (initialized) {
            ConfigManager.fetchConfig()
        } else {
            val context = holder?.context ?: return
            try {
                context.contentResolver.insert(fetchUpdateUri, ContentValues())
            } catch (e: Exception) {
                try {
                    // If insert throws, delete on the same URI is tried as a second way to reach
                    // the provider.
                    context.contentResolver.delete(fetchUpdateUri, null, null)
                } catch (e2: Exception) {
                    // Provider unreachable: fetch locally only when running in the main process
                    val process =
                        try {
                            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val pid = Process.myPid()
                            val name = context.packageName
                            // True only if a running process has this pid and a name equal to the
                            // package name. Any error while checking counts as false.
                            am.runningAppProcesses.any {
                                it.pid == pid && name == it.processName
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }
                    if (process) {
                        init()
                        ConfigManager.fetchConfig()
                    }
                }
            }
        }
    }

    fun init() {
        // started makes repeat calls no-ops, so only one ConfigRefreshTask is created. The refresh
        // is scheduled only when holder supplies an interval.
        if (started) return
        started = true
        initialized = true
        val task = ConfigRefreshTask()
        updater = task
        holder?.fetchIntervalSeconds?.let {
            task.scheduleRefresh(it)
        }
    }

    private fun buildUri(s: String): Uri {
        if (holder == null) {
            assertNotEmpty(true, "please call init first!")
        }
        return Uri.parse("content://${holder!!.context!!.packageName}.CloudConfigProvider/$s")
    }

}
