/*
 * Stores analytics records in the statistics database and uploads them in batches. addLog turns a
 * StatBuffer into JSON and inserts it with its log time and priority. flushLogs reads up to
 * batchSize of the top rows and submits each one to StatisticsThrottle's executor as a
 * SemaphoreTask wrapping SendLogLambda. After each successful upload, SendLogCallback calls
 * flushLogs again.
 */
package analytics2

import app.cache3.LocalCacheEntry
import app.device.JsonUtils
import app.device.NetworkUtils
import app.factory.AppHost
import app.stat.AppVersion
import app.stat.SemaphoreTask
import app.stat.StatisticsThrottle
import com.dradalio.app.sns.feature.statistics.db.StatisticsDataBase
import com.dradalio.app.sns.feature.statistics.model.StatBuffer

object StatManager {
    @JvmField
    var statBuffer = StatBuffer()

    fun flushLogs() {
        // Skips the flush while fewer than batchSize permits are free; for example, with batchSize
        // 5 and 3 permits available, nothing is sent.
        if (StatisticsThrottle.semaphore.availablePermits() < AppHost.config.batchSize) return
        StatisticsDataBase.withDatabase { dao ->
            if (dao.getCount() <= 0) return@withDatabase
            val localCacheEntries: MutableIterable<LocalCacheEntry>? =
                dao.getTopEntries(AppHost.config.batchSize)
            if (localCacheEntries == null) return@withDatabase
            for (entry in localCacheEntries) {
                val sendLog = SendLogLambda(entry)
                try {
                    // A submit that throws, such as one the executor rejects, is ignored so the
                    // remaining entries are still submitted.
                    StatisticsThrottle.executor.submit(SemaphoreTask(sendLog))
                    AppVersion.logDebug("--StatThreadPoolManager-- putTask , taskSize: " + StatisticsThrottle.executor.poolSize)
                } catch (ignore: Exception) {}
            }
        }
    }

    fun flushIfAllowed() {
        val networkAvailable = NetworkUtils.isNetworkAvailable(AppHost.appContext)
        // Sends only when the network is available and isProfileIncomplete returns true; if either
        // is false, the method returns.
        if (!(networkAvailable && AppHost.Holder.instance.isProfileIncomplete())) {
            return
        }
        flushLogs()
    }

    fun addLog(statBuffer: StatBuffer, priority: Int): LocalCacheEntry {
        val entry: LocalCacheEntry = LocalCacheEntry()
        // The log time becomes the time index that SendLogCallback later uses to delete this row.
        entry.timeIndex = statBuffer.logTime
        entry.dataJson = JsonUtils.toJson(statBuffer)
        entry.priority = priority
        StatisticsDataBase.withDatabase { dao -> dao.insert(entry) }
        return entry
    }
}
