/*
 * Times how long activities stay started, using uptime. It enqueues an "on_time" analytics event
 * through AnalyticsMessages, and it makes AnalyticsMessages save or flush on memory pressure and
 * network changes. The start and stop callbacks share activityCount and sessionStartTime with
 * reportOnTime, which resets the start time to zero after each report.
 * AppHost.config.appForeground selects the mode. When it is set, every activity stop reports.
 * Otherwise only the stop that brings the count to zero reports and saves.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.SystemClock
import analytics2.AnalyticsMessages
import app.device.ProcessNameUtils
import app.factory.AppHost
import app.stat.AppVersion
import java.util.UUID

/**
 * Observes activity lifecycle and memory callbacks to report the time the app
 * spent in the foreground and to save pending analytics.
 */
class AppLifecycleObserver : ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    /** Uptime at which the current session started */
    var sessionStartTime = 0L

    /** Number of started activities; 0 means the app is in the background */
    var activityCount = 0

    /** Name of the current process */
    val processName by lazy { ProcessNameUtils.getProcessName(AppHost.appContext) }

    var callbacksRegistered = false

    var networkRegistered = false
    val context by lazy { AppHost.appContext }

    val networkCallback = NetworkStateCallback()

    /**
     * Records the session start time.
     */
    override fun onActivityStarted(activity: Activity) {
        ++activityCount
        // With the flag set, every start restarts timing. Without it, only the first start does: A
        // starts (count 1, timing begins), B starts (count 2, unchanged), A stops (count 1, no
        // report), B stops (count 0, the whole span is reported).
        if (AppHost.config.appForeground) {
            sessionStartTime = SystemClock.uptimeMillis()
        } else {
            if (activityCount == 1) {
                sessionStartTime = SystemClock.uptimeMillis()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        --activityCount
        if (AppHost.config.appForeground) {
            // Each stop reports the span since the last start or stop. Timing restarts here only
            // while an activity is still started. Otherwise the start time stays zero until the
            // next start.
            reportOnTime()
            if (activityCount > 0) {
                sessionStartTime = SystemClock.uptimeMillis()
            }
        } else {
            if (activityCount == 0) {
                reportOnTime()
                // Analytics are saved only when the last started activity stops.
                AnalyticsMessages.instance.saveDelayed(0, true)
            }

        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_RUNNING_LOW and every higher level trigger an immediate save, including the
        // UI-hidden, background and complete levels. RUNNING_MODERATE is below the threshold and
        // is ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            val delay = 0L
            AnalyticsMessages.instance.saveDelayed(delay, true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
    }

    /** Reports the session length in seconds and resets the start time */
    fun reportOnTime() {
        val time = SystemClock.uptimeMillis()
        // Integer division truncates to whole seconds: 2,999 ms gives 2 and 999 ms gives 0. A span
        // under one second therefore sends no event, but the start time is still reset below.
        val duration = ((time - sessionStartTime) / 1000).toLong()
        if (duration > 0) {
            val event = hashMapOf<String, String>()
            event["action"] = "on_time"
            event["logtime"] = System.currentTimeMillis().toString()
            event["net"] = AppHost.Holder.instance.getDeviceIdentifier()
            event["log_id"] = UUID.randomUUID().toString()
            // The version is loaded from the app context only while the cached name is blank.
            if (AppVersion.versionName.isBlank()) {
                AppVersion.loadVersion(AppHost.appContext)
            }
            event["ver"] = AppVersion.versionName
            if (AppVersion.versionName.isBlank()) {
                AppVersion.loadVersion(AppHost.appContext)
            }
            event["verc"] = AppVersion.versionCode
            // This removes only the literal two-character sequence of a slash followed by a
            // newline, not either character alone.
            event["on_time"] = duration.toString().replace("/\n", "")
            event["proc"] = processName.replace("/\n", "")
            AnalyticsMessages.instance.enqueue(event, 1)
        }
        sessionStartTime = 0
    }

    /**
     * Flushes or stops pending analytics when network availability changes.
     */
    class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // When a network becomes available, a flush is scheduled with no delay.
            AnalyticsMessages.instance.flushDelayed(0L, false)
            ImplLocator.joint.debug("LifecycleServiceImpl", "NetworkCallback onAvailable:$network")
        }

        override fun onLost(network: Network) {
            super.onLost(network)

            val messages = AnalyticsMessages.instance
            // Every pending callback and message on the AnalyticsMessages handler is removed while
            // its lock is held. After that, a save is scheduled.
            synchronized(messages.lock) {
                AppVersion.logDebug("--AnalyticsMessages-- remove")
                messages.handler.removeCallbacksAndMessages(null)
            }
            AnalyticsMessages.instance.saveDelayed(0, true)
            ImplLocator.joint.debug("LifecycleServiceImpl", "NetworkCallback onLost:$network")
        }
    }


}
