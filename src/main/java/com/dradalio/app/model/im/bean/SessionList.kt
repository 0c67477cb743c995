package com.dradalio.app.model.im.bean

import com.google.gson.annotations.SerializedName

/**
 * The server's list of the user's conversation partners, used to decide whether the remote IM
 * history must be synced.
 */
data class SessionList(
    @SerializedName("session_list")
    val sessionList: List<Session> = emptyList()
)
