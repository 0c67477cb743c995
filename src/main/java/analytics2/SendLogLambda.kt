/*
 * Uploads one cached entry: it parses the entry's JSON into a StatBuffer, encrypts logData, and
 * enqueues an asynchronous StatApi call to host plus path. The semaphore is not released here but
 * is passed with the entry to SendLogCallback.
 */
package analytics2

import app.cache3.LocalCacheEntry
import app.crypto.CipherProvider
import app.device.JsonUtils
import app.factory.AppHost
import app.api.ApiServiceFactory as ApiFactory
import app.net.StatApi
import app.stat.AppVersion
import com.dradalio.app.sns.feature.statistics.model.StatBuffer
import java.util.concurrent.Semaphore

class SendLogLambda (val buffer: LocalCacheEntry) : Function1<Semaphore, Unit> {
    override fun invoke(semaphore: Semaphore) {


        val json = buffer.dataJson
        // A null dataJson is parsed as an empty string.
        val statBuffer: StatBuffer = JsonUtils.fromJson<StatBuffer>(json ?: "",
            StatBuffer::class.java)
        AppVersion.logDebug("--StatManager-- send log to server")


        val result = CipherProvider.encrypt(statBuffer.logData)


            val endpoint = AppHost.config.host
            val realUrl = endpoint + AppHost.config.path


        val api: StatApi = ApiFactory.create(StatApi::class.java)
        api.uploadLog(realUrl, result).enqueue(
            SendLogCallback(
                buffer,
                semaphore
            )
        )
    }
}
