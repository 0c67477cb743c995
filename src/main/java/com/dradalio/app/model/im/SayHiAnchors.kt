/*
 * Holds the list of users that Gson parses from the "users" key.
 */
package com.dradalio.app.model.im

import com.dradalio.app.model.UserInfo
import com.google.gson.annotations.SerializedName

data class SayHiAnchors(
    @SerializedName("users")
    val users: List<UserInfo>
)
