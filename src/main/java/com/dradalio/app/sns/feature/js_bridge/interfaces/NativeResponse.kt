package com.dradalio.app.sns.feature.js_bridge.interfaces

import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody

/**
 * A native method that the web page can call through the bridge. The bridge finds the handler by
 * [name] and sends the body it returns back to the page.
 */
interface NativeResponse {

    fun name(): String

    suspend fun body(map: Map<String, Any>?): JsResponseBody?
}
