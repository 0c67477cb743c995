package download

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

class SpeedMonitor(private val manager: HttpDownloadTaskImpl) {

    suspend fun run(scope: CoroutineScope) {
        // Starts the clock that throttledUpdate needs; without it no duration is ever saved.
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
                    // bytesReceived is read as the time of the last sample and startTime as the
                    // cached speed.
                    val elapsedTime = now - speedRecorder.bytesReceived
                    val resultSpeed = 0L
                    val cachedSpeed = speedRecorder.startTime
                    // Within one second of the last sample, the cached speed is returned without
                    // recomputing.
                    if (elapsedTime < 1000L && cachedSpeed != 0L) {
                        // reuse the last computed speed within one second
                        cachedSpeed
                    } else if (speedRecorder.startTime == 0L && elapsedTime < 500L) {
                        // Before any speed was computed, samples under 500 ms report 0.
                        resultSpeed
                    } else {
                        var calculatedSpeed: Long
                        synchronized(speedRecorder) {
                            val startTime = SystemClock.uptimeMillis()
                            val activeTime = speedRecorder.bytesTotal
                            val startedTime = startTime - speedRecorder.bytesReceived
                            // At least 1 ms, so the division never divides by zero.
                            val activeDuration = Math.max(1L, startedTime)
                            speedRecorder.bytesTotal = 0L
                            speedRecorder.bytesReceived = startTime
                            // Bytes per millisecond scaled to per second; e.g. 3000 bytes over
                            // 1500 ms gives 2000.
                            calculatedSpeed = (activeTime.toFloat() / activeDuration * 1000.0f).toLong()
                            speedRecorder.startTime = calculatedSpeed
                        }
                        calculatedSpeed
                    }
                }
                val result = if (speedVal.toFloat() < 1000.0f) {
                    "$speedVal B"
                } else {
                    // The exponent is the power of 1000 the speed reaches. For example, 1500 gives
                    // 1, so it shows "1.5 kB".
                    val toLong = Math.log(speedVal.toFloat().toDouble()).toFloat() / Math.log(
                        1000.0f.toDouble()
                    ).toFloat()
                    val d = toLong.toInt()
                    val charAt = "" + "kMGTPE"[d - 1].toString()
                    val formatLocale = Locale.ENGLISH
                    String.format(
                        formatLocale,
                        "%.1f %sB",
                        speedVal.toFloat() / Math.pow(1000.0, d.toDouble()).toFloat(),
                        charAt
                    )
                }
                speedInfo.speed = "$result/s"
                // Any speed not starting with "0" counts as recovery and resets the retry backoff.
                if (manager.retryCount > 0 && !manager.progressInfo.speed.startsWith("0")) {
                    manager.retryCount = 0
                }
                manager.saveProgress()
                // Checked after saving, so the last progress is still stored when the scope is
                // cancelled.
                if (!scope.isActive) {
                    break
                }
                delay(1000L)
            }
        }
    }

}
