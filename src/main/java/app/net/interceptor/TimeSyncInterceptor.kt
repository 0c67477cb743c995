/*
 * OkHttp interceptor with two paths. When no network is detected, it delays the request and turns
 * any failure into a locally built response. On the normal path, it passes a numeric Stime header
 * from each response to ServerTimeSync.
 */
package app.net.interceptor

import app.device.NetworkUtils
import app.log2.AppLogger
import app.upload2.ServerTimeSync
import app.util.AppUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class TimeSyncInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isNetworkAvailable(AppUtils.appContext)) {
            val original = chain.request()
            try {
                // After a two second wait it tries once anyway. Any exception, including an
                // IOException from proceed, becomes a response instead of being thrown, and this
                // path skips time sync.
                Thread.sleep(2000)
                return chain.proceed(original)
            } catch (e: Exception) {
                val emptyResponse = ResponseBody.create(
                    "application/json;charset=utf-8".toMediaTypeOrNull(),
                    "" + e.message
                )
                // Code 90000 is outside the HTTP status ranges. The message names the request host
                // and the error, and the body holds the error text.
                return Response.Builder().code(90000)
                    .message(String.format("%s==>Exception:%s", chain.request().url.host, e.message))
                    .request(original)
                    .body(emptyResponse)
                    .protocol(Protocol.HTTP_1_1)
                    .build()
            }
        }
        val response = chain.proceed(chain.request())
        try {
            val headers = response.header("Stime")
            if (headers != null) {
                // A non-numeric Stime value throws NumberFormatException. It is logged and
                // ignored, so the response is still returned.
                ServerTimeSync.syncServerTime(headers.toLong())
            }
        } catch (e: Exception) {
            AppLogger.error("TimeAbnormalIntercept", "exception: " + e.message)
        }
        return response
    }
}
