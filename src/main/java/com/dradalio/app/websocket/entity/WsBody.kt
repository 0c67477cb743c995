/*
 * Wraps the endpoint object found under the JSON key data, and @Keep shields the class from
 * shrinking so Gson can still map it. Equality and hashing defer to the wrapped WsUrl.
 */
package com.dradalio.app.websocket.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WsBody(
    @SerializedName("data")
    val data: WsUrl
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WsBody) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "WsBody(data=$data)"
    }
}
