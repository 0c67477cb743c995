package com.dradalio.app.model.im.bean

import com.google.gson.annotations.SerializedName

/**
 * The extra of a system text message's push: its kind ("like", "business", "online", "old") and,
 * for "online", the link whose user_id query names the user to chat with.
 */
data class PushData(
    @SerializedName("type")
    val type: String?,
    @SerializedName("deep_link")
    val deepLink: String?
)
