/*
 * Turns one Retrofit call into a single Flow emission. `collectApi` enqueues the call and suspends
 * until the callback resumes it. It then either emits the unwrapped data or throws, so errors
 * reach the collector through the flow.
 */
package app.net2

import retrofit2.Callback
import com.dradalio.app.sns.feature.nettier.okhttp.NetException
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * call 创建在上一级处，并不是创建在这里，所以同一个 call 不能重复调用！！！！
 */
suspend fun <T> FlowCollector<T>.collectApi(call: Call<ResponseEntry<T>>) {
    emit(suspendCancellableCoroutine<T> { cont ->
        val callback = object : Callback<ResponseEntry<T>> {
            override fun onFailure(call: Call<ResponseEntry<T>>, e: Throwable) {
                cont.resumeWithException(e)
            }

            // There are two failure layers. An HTTP failure gives a NetException with the status
            // code as text (for example "404") and the HTTP message. A null body or a body that is
            // not successful gives the entry's status, or "0" when there is none.
            override fun onResponse(call: Call<ResponseEntry<T>>, response: Response<ResponseEntry<T>>) {
                if (!response.isSuccessful) {
                    val e = NetException(response.code().toString(), response.raw().message)
                    cont.resumeWithException(e)
                    return
                }
                val entry = response.body()
                if (entry?.isSuccessful() != true) {
                    val status = entry?.status?.toString() ?: "0"
                    val e = NetException(status, entry?.msg)
                    cont.resumeWithException(e)
                    return
                }
                // The cast is unchecked, so a null `data` is emitted as is.
                @Suppress("UNCHECKED_CAST")
                cont.resume(entry.data as T)
            }
        }
        call.enqueue(callback)
    })
}
