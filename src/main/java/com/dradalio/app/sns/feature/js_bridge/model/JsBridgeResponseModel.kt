package com.dradalio.app.sns.feature.js_bridge.model

/**
 * One message between the page and the bridge: a request ("req") or the reply to one ("resp"),
 * matched by [id]; [name] is the method called.
 */
class JsBridgeResponseModel {
    var id: String? = null
    var type: String? = null
    var name: String? = null
    var data: Map<String, Any>? = null

    val isResponse: Boolean
        get() = type == "resp"
}
