/*
 * Server clock reading parsed from the now_sec JSON field, held as a mutable Long.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

data class ServerTime(
        @SerializedName("now_sec")
        var nowSec: Long
) {
    override fun toString(): String {
        return "ServerTime(nowSec=$nowSec)"
    }
}
