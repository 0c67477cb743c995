/*
 * Runs on the analytics handler thread and acts on three message codes: a new log entry, a save of
 * the in-memory buffer, and a flush. The entry and flush branches first ask isMainProcess whether
 * to hand the work over through ContentResolver inserts at StatisticsIpcHelper's URIs instead of
 * using StatManager here. Locally, entries collect in StatManager.statBuffer and are persisted as
 * a copied snapshot before the buffer is reset. Urgent or full buffers are written at once; others
 * wait for a delayed save scheduled through AnalyticsMessages.
 */
package analytics2

import android.app.ActivityManager
import android.content.ContentValues
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.factory.AppHost
import app.stat.AppVersion
import app.stat.StatisticsIpcHelper
import app.lifecycle.ImplLocator
import com.dradalio.app.sns.feature.statistics.model.StatBuffer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        var ex: Exception? = null

        when (msg.what) {

            // flush the stored logs
            2222 -> {
                // A true result sends the flush as a ContentResolver insert of empty values at
                // flushUri; an exception is caught into ex and not rethrown.
                if (isMainProcess()) {
                    AppVersion.logDebug("--IPC--flush--log")
                    try {

                        val context = AppHost.appContext
                        val resolver = context.contentResolver
                        resolver.insert(StatisticsIpcHelper.flushUri, ContentValues())
                    } catch (e: Exception) {
                        ex = e
                    }
                } else {
                    StatManager.flushIfAllowed()
                }

            }

            // save the buffered logs
            3333 -> {
                // Copying before reset gives addLog its own snapshot while the shared buffer is
                // cleared; the flush runs even if nothing was buffered.
                if (StatManager.statBuffer.isEmpty.not()) {
                    val copiedData: StatBuffer = StatManager.statBuffer.copy()
                    StatManager.addLog(copiedData, 0)
                    StatManager.statBuffer.reset()
                }

                StatManager.flushIfAllowed()
            }

            // new log entry
            1111 -> {
                val priority = msg.arg1
                // An obj that is null or not a HashMap is ignored; arg1 carries the priority set
                // by enqueue.
                if (msg.obj != null && msg.obj is java.util.HashMap<*, *>) {
                    val map = msg.obj as java.util.HashMap<String, String>

                    if (isMainProcess()) {
                        AppVersion.logDebug("--IPC--put--log ")
                        // The priority travels inside the map through the insert, which adds a key
                        // to the sender's own map.
                        map.put("KEY_LOG_PRIORITY", priority.toString())

                        try {
                            val context = AppHost.appContext

                            val resolver = context.contentResolver
                            val insert = resolver.insert(
                                StatisticsIpcHelper.addLogUri,
                                StatisticsIpcHelper.toContentValues(map)
                            )
                        } catch (e: Exception) {
                            ex = e
                        }

                        return
                    }


                    if (AppHost.config.eventSink != null) {
                        // The sink gets a copy because the coroutine removes action, while the
                        // original map enters statBuffer with that key intact.
                        val data = java.util.HashMap<String, String>(map)
                        GlobalScope.launch {
                            val action = data.get("action")
                            data.remove("action")
                            AppHost.config.eventSink?.report(action, data)
                        }
                    }


                    StatManager.statBuffer.add(map)


                    // Priority 1 or a ready buffer is written now, so pending save and flush
                    // messages are dropped under the shared lock; a queued save would otherwise
                    // find an empty buffer and flush a second time.
                    if (StatManager.statBuffer.isWillSend() || priority == 1) {

                        val messages = AnalyticsMessages.instance
                        synchronized(messages.lock) {
                            AppVersion.logDebug("--AnalyticsMessages-- removeUpload")
                            messages.handler.removeMessages(2222)
                            messages.handler.removeMessages(3333)
                        }

                        val msgCopy: StatBuffer = StatManager.statBuffer.copy()
                        if (msgCopy.logData.isBlank()) {
                            StatManager.flushIfAllowed()
                        } else {
                            // keep data permanent
                            StatManager.addLog(msgCopy, priority)

                            StatManager.flushIfAllowed()
                        }
                        StatManager.statBuffer.reset()
                        return
                    }


                    // keep data permanent
                    AnalyticsMessages.instance
                        .saveDelayed(AppHost.config.flushDelayMs, false)
                    // Because removeAll is false, a save already queued keeps its time, so entries
                    // arriving within flushDelayMs of the first are saved together.
                    return
                }
            }
        }
    }

    /**
     * Returns false when statistics are disabled in config; otherwise it returns the negation of
     * statsEnabled, which the lookup below sets true when this process's name equals
     * getStatProcessName's.
     */
    private fun isMainProcess(): Boolean {

        var isSkipDatabase = false

        if (AppHost.config.enabled) {
            val helper = StatisticsIpcHelper
            val context = AppHost.appContext
            // resolve the current process once
            if (!StatisticsIpcHelper.providerReady) {
                synchronized(helper) {
                    if (!StatisticsIpcHelper.providerReady) {
                        var processName = "unknown"
                        try {
                            val myPid = android.os.Process.myPid()
                            val activityManager = context.getSystemService("activity") as ActivityManager
                            // The entry with the matching pid gives the name; a null list or any
                            // lookup error is caught and the fallback name is kept.
                            for (info in activityManager.runningAppProcesses) {
                                if (info.pid == myPid) {
                                    processName = info.processName
                                    break
                                }
                            }
                        } catch (e: Exception) {
                            ImplLocator.joint.error("ProcessUtils", "init process error, $e")
                            e.printStackTrace()
                        }
                        AppVersion.logDebug("curProcessName $processName")
                        processName == context.packageName
                        StatisticsIpcHelper.statsEnabled = processName == helper.getStatProcessName(context)
                        StatisticsIpcHelper.providerReady = true
                    }
                }
            }
            isSkipDatabase = StatisticsIpcHelper.statsEnabled.not()
        }

        return isSkipDatabase
    }
}
