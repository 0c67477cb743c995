package com.dradalio.app.model.im.bean

import com.google.gson.annotations.SerializedName

/**
 * One conversation partner in the server's session list.
 */
data class Session(
    @SerializedName("uid")
    val uid: String = ""
)
