package com.dradalio.app.model.im

import com.google.gson.annotations.SerializedName

/**
 * The IM token the server issues for the signed-in user.
 */
data class Token(
    @SerializedName("token")
    val token: String = ""
)
