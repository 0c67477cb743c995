/*
 * Builds content URIs for the statistics provider in this package, finds the process that provider
 * runs in, and turns string maps into ContentValues. Both URIs are built on first read from
 * AppHost.appContext, so that context must be set before either is used.
 */
package app.stat

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import com.dradalio.app.sns.feature.statistics.ipc.StatisticsProvider
import app.lifecycle.ImplLocator
import app.factory.AppHost
import java.util.HashMap

object StatisticsIpcHelper {

    val addLogUri by lazy {
        buildStatUri(this, AppHost.appContext, "addlog")
    }

    val flushUri by lazy {
        buildStatUri(this, AppHost.appContext, "flush")
    }

    var providerReady = false
    var statsEnabled = false

    private fun buildStatUri(helper: StatisticsIpcHelper, context: Context, s: String): Uri {
        return Uri.parse("content://${context.packageName}.StatisticsProvider/$s")
    }

    fun getStatProcessName(context: Context): String {
        var processName = ""
        try {
            var providerName = ComponentName(context, StatisticsProvider::class.java)
            // If the lookup throws, for example because the provider is not declared, the error is
            // logged and the empty string is returned.
            processName = context.packageManager.getProviderInfo(providerName, 0).processName
            AppVersion.logDebug("getStatProviderProcessName $processName")
        } catch (e: Exception) {
            ImplLocator.joint.error("ProcessUtils", "getStatProviderProcessName error, $e")
            e.printStackTrace()
        }
        return processName
    }

    fun toContentValues(map: java.util.HashMap<String, String>?): ContentValues {
        val values = ContentValues()
        // On Android P (API 28) and lower, reflection makes the given HashMap the backing store,
        // so later changes to either object show in both.
        if (map != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Use the map itself as the backing store of the ContentValues
            try {
                val f = ContentValues::class.java.getDeclaredField("mValues")
                f.isAccessible = true
                f.set(values, map)
            } catch (e: Exception) {
                ImplLocator.joint.error("IPCHelper", "getContentValueFromMap error", e)
            }
        }
        // Fallback copy: runs when reflection was skipped on newer APIs or failed; a null or empty
        // map gives empty ContentValues.
        if (values.size() == 0 && !map.isNullOrEmpty()) {
            for (entry in map) {
                values.put(entry.key, entry.value)
            }
        }
        return values
    }
}
