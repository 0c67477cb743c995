package com.dradalio.app.sns.feature.js_bridge.model

/** The reply of a native method to the web page: a status code, a message and the data. */
class JsResponseBody {
    var status: Int = 200
    var message: String = ""
    var data: Any? = null
}
