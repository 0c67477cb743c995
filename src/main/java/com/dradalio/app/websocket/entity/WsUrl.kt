/*
 * Carries the websocket endpoint read from the JSON key ws_point, which may be null. Equality
 * compares only that string, and hashCode returns 0 for null so null-valued instances hash alike.
 */
package com.dradalio.app.websocket.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WsUrl(
    @SerializedName("ws_point")
    val wsUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WsUrl) return false

        if (wsUrl != other.wsUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return wsUrl?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WsUrl(wsUrl=$wsUrl)"
    }
}
