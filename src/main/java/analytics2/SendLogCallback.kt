/*
 * Handles the result of uploading one cached stats entry, and both callbacks first post their work
 * to the AnalyticsMessages handler. A network error, a non-2xx status or a body that does not
 * report success counts as a failure: it releases the permit and, if the network is up, schedules
 * a delayed flush. On success it removes the entry from the statistics database, then releases the
 * permit and calls StatManager.flushLogs to send more. Each path releases the semaphore exactly
 * once.
 */
package analytics2

import app.cache3.LocalCacheEntry
import app.device.NetworkUtils
import app.factory.AppHost
import retrofit2.Callback
import app.stat.AppVersion
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry
import com.dradalio.app.sns.feature.statistics.db.StatisticsDataBase
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Semaphore

class SendLogCallback(private val entry: LocalCacheEntry, private val semaphore: Semaphore) :
    Callback<ResponseEntry<EmptyModel?>?> {
    override fun onFailure(call: Call<ResponseEntry<EmptyModel?>?>, t: Throwable) {
        AnalyticsMessages.instance.handler.post(Runnable {
            AppVersion.logDebug("--StatManager-- send log to server \uD83D\uDE23fail")
            semaphore.release()
            if (NetworkUtils.isNetworkAvailable(AppHost.appContext)) {
                AnalyticsMessages.instance.flushDelayed(AppHost.config.flushDelayMs,
                    false
                );
            }
        })
    }

    override fun onResponse(
        call: Call<ResponseEntry<EmptyModel?>?>,
        response: Response<ResponseEntry<EmptyModel?>?>
    ) {
        AnalyticsMessages.instance.handler.post(Runnable {
            // A null body also fails, because null != true; for example HTTP 200 with no body goes
            // down this branch.
            if (!response.isSuccessful() || response.body()?.isSuccessful() != true) {
                semaphore.release()
                AppVersion.logDebug("--StatManager-- send log to server \uD83D\uDE41fail =$response");
                if (NetworkUtils.isNetworkAvailable(AppHost.appContext)) {
                    AnalyticsMessages.instance.flushDelayed(AppHost.config.flushDelayMs,
                        false
                    );
                }
                // Returning here skips the delete, so the entry stays cached and can be sent again
                // later.
                return@Runnable
            }
            StatisticsDataBase.withDatabase { dao ->
                val deleteCount = dao.deleteByTimeIndex(entry.timeIndex)
                // If no row matched the time index, this deletes rows whose stored JSON is
                // identical to the entry's JSON instead.
                if (deleteCount <= 0) dao.deleteByDataJson(entry.dataJson)
            }
            AppVersion.logDebug("--StatManager-- send log to server \uD83D\uDE0Asuccess");
            // The permit is freed before flushLogs runs, which may start another batch from the
            // database.
            semaphore.release()
            StatManager.flushLogs()
        })
    }
}
