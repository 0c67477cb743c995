/*
 * Turns a Retrofit Call that answers with a Result<Any> into a cold Kotlin flow. Collecting it
 * suspends until the enqueued call answers, then emits the unwrapped data or throws.
 * ResultCallback resumes the suspended collector exactly once per answer: transport failures, HTTP
 * errors and unsuccessful Result bodies all become exceptions.
 */
package net.eltaria

import retrofit2.Callback
import com.dradalio.app.sns.feature.frame.network.model.NetException
import com.dradalio.app.sns.feature.frame.network.model.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Response

class ResultCallFlow(private val call: Call<Result<Any>>) {


    /**
     * Cold flow that emits exactly once: the unwrapped data of a successful Result, or it throws.
     * Each collection enqueues a fresh clone of the wrapped Call.
     */
    val flow = flow {
        val data = suspendCancellableCoroutine<Any?> { continuation ->
            call.clone().enqueue(ResultCallFlow.ResultCallback(continuation))
        }
        emit(data)
    }

    class ResultCallback(private val continuation: CancellableContinuation<Any?>) :
        Callback<Result<Any>> {
        override fun onFailure(call: Call<Result<Any>>, e: Throwable) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call<Result<Any>>, response: Response<Result<Any>>) {
            if (!response.isSuccessful) {
                val code = response.code().toString()
                // A non-2xx status becomes a NetException carrying the code as text, for example
                // 404 gives "404", together with the raw HTTP message.
                continuation.resumeWithException(NetException(code, response.raw().message))
            } else {
                val body = response.body()
                if (body?.isSuccessful() == true) {
                    // The data is resumed exactly as received, so a successful Result with null
                    // data makes the flow emit null.
                    continuation.resume(body.data)
                } else {
                    // A null body, or a body with no status, reports the code "0".
                    val code = body?.status?.toString() ?: "0"
                    continuation.resumeWithException(NetException(code, body?.msg))
                }
            }
        }
    }
}
