/*
 * Creates one shared OkHttpClient on first access, synchronized across threads, from a factory set
 * up with three interceptors, retry, caching and a connect timeout.
 */
package app.api

import app.http2.HttpClientFactory
import app.net.interceptor.ExceptionInterceptor
import app.net.interceptor.ResponseLogInterceptor
import app.net.interceptor.TimeSyncInterceptor
import okhttp3.OkHttpClient

object HttpClientHolder {

  @JvmField
  val client: Lazy<OkHttpClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpClientFactory().apply {
      // Interceptors are appended in this order.
      interceptors += ResponseLogInterceptor()
      interceptors += TimeSyncInterceptor()
      interceptors += ExceptionInterceptor()
      enableRetry = true
      enableCache = true
      connectTimeout = 15L
    }.createClient()
  }

}
