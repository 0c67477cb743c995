/*
 * Carries a fuid, an action and a message id, serialized with Gson under key msg_id.
 */
package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

data class ChargeImageArgs(
    val fuid: String,
    val action: String,
    @SerializedName("msg_id")
    val msgId: String
)
