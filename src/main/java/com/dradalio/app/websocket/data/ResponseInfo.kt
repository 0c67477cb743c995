/*
 * Holds one websocket reply parsed by Gson, with s_time mapped to sTime. Equality compares seq,
 * path and sTime but only whether data is null, ignoring mt, status and msg, and hashCode mirrors
 * this so equal replies hash alike.
 */
package com.dradalio.app.websocket.data

import com.google.gson.annotations.SerializedName

data class ResponseInfo(
    val mt: String?,
    val seq: String?,
    val path: String?,
    @SerializedName("s_time")
    val sTime: Long,
    val status: Int,
    val msg: String?,
    val data: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ResponseInfo::class.java) return false
        if (seq != (other as ResponseInfo).seq) return false
        if (path != other.path) return false
        if (sTime != other.sTime) return false
        if (data != null) {
            if (other.data == null) return false
        } else if (other.data != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = seq?.hashCode() ?: 0
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + sTime.hashCode()
        // Adds 1 or 0 for data presence, matching equals, which never compares data contents.
        result = 31 * result + (if (data != null) 1 else 0)
        return result
    }

    override fun toString() =
        "ResponseInfo(status=$status, path=$path, seq=$seq})"

}
