/*
 * Builds one shared HTTP client on first access, under a lock, with retry, caching, logging and a
 * LogPrintInterceptor.
 */
package app.network3

import app.http2.HttpClientFactory

object ApiClientHolder {

    val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HttpClientFactory().apply {
            enableRetry = true
            enableCache = true
            enableLogging = true
            interceptors += LogPrintInterceptor()
        }.createClient()
    }

}
