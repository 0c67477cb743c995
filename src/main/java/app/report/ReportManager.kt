/*
 * Keeps a shared map of backend report data and schedules delayed report work on a background
 * handler thread. That thread and its handler start lazily on the first scheduleReport call. The
 * key is built once from the network config's tag and content type.
 */
package app.report

import android.os.HandlerThread
import app.params.ReportParams
import com.dradalio.app.sns.feature.nettier.model.BackendReportData
import java.util.concurrent.ConcurrentHashMap

object ReportManager {
    private val handler by lazy {
        val handlerThread = HandlerThread(
            "com.dradalio.app.sns.feature.nettier.publish.report.ReportHandler",
            1
        )
        handlerThread.start()
        ReportHandler(handlerThread.looper)
    }

    private val cachedKey: String by lazy {
        "${ReportParams.getNetworkConfig().tag}${ReportParams.getNetworkConfig().contentType}"
    }
    var reportCache = ConcurrentHashMap<String, BackendReportData>()


    fun getKey() = cachedKey

    fun scheduleReport(delay: Long) {
        // Only one pending report message is queued at a time
        if (!handler.hasMessages(9999)) {
            // If message 9999 is already pending, a later call keeps the first delay instead of
            // restarting it.
            handler.sendEmptyMessageDelayed(9999, delay)
        }
    }
}
