/*
 * Process-wide owner of the analytics HandlerThread and its AnalyticsHandler: callers post entries
 * with enqueue and schedule flush and save messages, and the handler thread does the work. On
 * creation it queues cleanup of old database rows and a flush five seconds later, replacing any
 * flush already pending.
 */
package analytics2

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.dradalio.app.sns.feature.statistics.db.StatisticsDataBase
import app.stat.AppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnalyticsMessages {

    companion object {
        val instanceLazy: Lazy<AnalyticsMessages> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, AnalyticsMessagesFactory)
        val instance: AnalyticsMessages
            get() = instanceLazy.value
    }

    /**
     * Guards the check-then-send steps on handler here and the removals in AnalyticsHandler, so
     * hasMessages and the following send are not interleaved with other callers.
     */
    val lock = Any()
    lateinit var handler: Handler

    init {
        val handlerThread =
            HandlerThread("com.dradalio.app.sns.feature.statistics.stat.AnalyticsHandler", 1)

        handlerThread.start()
        handler = AnalyticsHandler(handlerThread.looper)
        handler.post {
            // remove the events earlier than 3 days
            GlobalScope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher, so it is not ordered against the flush scheduled
                // below; the cutoff is now minus 259,200,000 ms, a product that fits in Int.
                val count = (StatisticsDataBase.getInstance() ?: StatisticsDataBase.buildDatabase()).statisticsDao()
                    .deleteOlderThan((System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000))
                AppVersion.logDebug("--AnalyticsHandler-- delete history log count" + count)
            }
            flushDelayed(5000, true)
        }
    }

    fun enqueue(data: HashMap<String, String>?, priority: Int) {
        synchronized(lock) {
            AppVersion.logDebug("--AnalyticsMessages-- setData")
            // Null or empty maps are dropped; the map itself becomes obj, and AnalyticsHandler may
            // add a priority key to it.
            if (data != null && data.isNotEmpty()) {
                val message = Message()
                message.arg1 = priority
                message.what = 1111
                message.obj = data
                handler.sendMessage(message)
            }
        }
    }

    fun flushDelayed(delay: Long, removeAll: Boolean) {
        // optionally drop the pending flush, then schedule one after the delay
        synchronized(lock) {
            AppVersion.logDebug("--AnalyticsMessages-- flush, delay: $delay  remove: $removeAll")
            if (removeAll) {
                handler.removeMessages(2222)
            }

            if (!handler.hasMessages(2222)) {
                handler.sendEmptyMessageDelayed(2222, delay)
            }
        }
    }

    fun saveDelayed(delay: Long, removeAll: Boolean) {
        synchronized(lock) {
            AppVersion.logDebug("--AnalyticsMessages-- saveImmediately, delay: $delay  remove: $removeAll")
            if (removeAll) {
                handler.removeMessages(3333)
            }

            // A queued save keeps its time when removeAll is false: calls at 0 ms and 400 ms, each
            // with delay 1000, produce one save at 1000 ms.
            if (!handler.hasMessages(3333)) {
                handler.sendEmptyMessageDelayed(3333, delay)
            }
        }
    }

}
