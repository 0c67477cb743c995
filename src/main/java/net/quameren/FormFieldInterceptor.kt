/*
 * Mode 0 merges the map from ReportParams.getParams into POST form bodies, with the form fields
 * written over it, so a form value wins on a shared key; other requests pass through. Any other
 * mode only wraps proceeding: an IOException passes through unchanged, and any other Throwable is
 * reported and rethrown as an IOException.
 */
package net.quameren

import app.params.ReportParams
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class FormFieldInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            0 -> {
                val oldRequest: Request = chain.request()
                if (oldRequest.method == "POST" && (oldRequest.body is FormBody)) {
                    val params: MutableMap<String, String> =
                        ReportParams.getParams() as MutableMap<String, String>
                    val oldFormBody: FormBody = oldRequest.body as FormBody
                    val builder: FormBody.Builder =
                        FormBody.Builder(oldFormBody.contentType().charset())
                    for (i in 0 until oldFormBody.size) {
                        val encodedName: String = oldFormBody.name(i)
                        // Form values are written into the map returned by getParams, and the new
                        // body is built from it with blank keys dropped.
                        params[encodedName] = oldFormBody.value(i)
                    }
                    for ((key, value) in params.entries) {
                        if (!key.isBlank() && value != null) {
                            builder.add(key, value)
                        }
                    }
                    val newRequest: Request = oldRequest.newBuilder().method(
                        oldRequest.method,
                        builder.build()
                    ).build()
                    val newResponse: Response = chain.proceed(newRequest)
                    return newResponse

                }

                val newResponse: Response = chain.proceed(oldRequest)
                return newResponse

            }
            else -> {
                try {
                    return chain.proceed(chain.request())
                } catch (throwable: Throwable) {
                    // Wrapping non-IO throwables lets callers handle them through OkHttp's
                    // IOException failure path like any network error; no report is made when
                    // errorCallback is null.
                    if (throwable is IOException) {
                        throw throwable
                    }
                    ReportParams.getNetworkConfig().errorCallback?.onError(
                        throwable,
                        "on unexpected exception $throwable, request=${chain.request()}"
                    )
                    throw IOException(throwable)
                }
            }
        }
    }
}
