package com.dradalio.app.sns.feature.js_bridge.model

/**
 * A request from native code to the page, queued until the bridge flushes it: [name] is the page
 * method, [data] its arguments, and [callback], when set, gets the page's reply data.
 */
class NativeRequestModel {
    var name: String? = null
    var data: Map<String, Any>? = null
    var callback: ((Map<String, Any?>?) -> Unit)? = null
}
