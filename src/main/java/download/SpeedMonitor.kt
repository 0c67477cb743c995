/*
 * Once a second, updates a running task's duration, progress and speed text, and saves its
 * progress, until the scope is cancelled. Speed comes from bytes counted in the shared speed
 * recorder since the last sample, read under its lock. It is shown with decimal units such as "2.5
 * kB/s". A non-zero speed after a retry resets the manager's backoff counter.
 */
package download

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

class SpeedMonitor(private val manager: HttpDownloadTaskImpl) {

    suspend fun run(scope: CoroutineScope) {
        // Setting this lets the manager's throttledUpdate start adding duration, since it does
        // nothing while the value is zero.
        manager.lastUpdateTime = SystemClock.uptimeMillis()
        if (scope.isActive) {
            delay(1000L)
            while (true) {
                manager.throttledUpdate(manager.info, false)
                manager.progressInfo.progress = manager.getTotalDownloaded()
                val speedInfo = manager.progressInfo
                val speedRecorder = manager.speedRecorder
                val speedVal = synchronized(speedRecorder) {
                    val now = SystemClock.uptimeMillis()
                    val elapsedTime = now - speedRecorder.lastSampleTime
                    val resultSpeed = 0L
                    val cachedSpeed = speedRecorder.lastSpeed
                    // A non-zero speed under one second old is reused without resetting the byte
                    // counter. With no speed yet and under 500 ms elapsed, 0 is shown. Otherwise a
                    // new sample is taken.
                    if (elapsedTime < 1000L && cachedSpeed != 0L) {
                        // reuse the last computed speed within one second
                        cachedSpeed
                    } else if (speedRecorder.lastSpeed == 0L && elapsedTime < 500L) {
                        resultSpeed
                    } else {
                        var calculatedSpeed: Long
                        synchronized(speedRecorder) {
                            val sampleTime = SystemClock.uptimeMillis()
                            val sampledBytes = speedRecorder.bytesSinceSample
                            val sinceLastSample = sampleTime - speedRecorder.lastSampleTime
                            // Example: 300000 bytes over 1500 ms gives 200000 B/s. The floor of 1
                            // ms avoids division by zero.
                            val activeDuration = Math.max(1L, sinceLastSample)
                            speedRecorder.bytesSinceSample = 0L
                            speedRecorder.lastSampleTime = sampleTime
                            calculatedSpeed = (sampledBytes.toFloat() / activeDuration * 1000.0f).toLong()
                            speedRecorder.lastSpeed = calculatedSpeed
                        }
                        calculatedSpeed
                    }
                }
                val result = if (speedVal.toFloat() < 1000.0f) {
                    "$speedVal B"
                } else {
                    // The whole-number base-1000 log picks the prefix, so 200000 gives an index of
                    // 1 and "200.0 kB", and 2500 gives "2.5 kB".
                    val exponent = Math.log(speedVal.toFloat().toDouble()).toFloat() / Math.log(
                        1000.0f.toDouble()
                    ).toFloat()
                    val unitIndex = exponent.toInt()
                    val unitPrefix = "" + "kMGTPE"[unitIndex - 1].toString()
                    val formatLocale = Locale.ENGLISH
                    String.format(
                        formatLocale,
                        "%.1f %sB",
                        speedVal.toFloat() / Math.pow(1000.0, unitIndex.toDouble()).toFloat(),
                        unitPrefix
                    )
                }
                speedInfo.speed = "$result/s"
                // Only speeds of at least 1 B/s avoid a leading "0", so any real progress after a
                // retry makes the next backoff start again from 2 s.
                if (manager.retryCount > 0 && !manager.progressInfo.speed.startsWith("0")) {
                    manager.retryCount = 0
                }
                manager.saveProgress()
                // Cancellation is checked after the save, so the last figures are saved before the
                // loop ends.
                if (!scope.isActive) {
                    break
                }
                delay(1000L)
            }
        }
    }

}
