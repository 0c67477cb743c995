/*
 * Lazily builds one default OkHttpClient under a lock on first use.
 */
package app.network3

import okhttp3.OkHttpClient

object OkHttpClientHolder {

    val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder().build()
    }

}
