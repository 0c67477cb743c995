package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

/**
 * description: 抽奖用的参数
 *
 */
data class LuckDrawArgs(
    @SerializedName("sender_uid")
    val senderUid:String,
    @SerializedName("receiver_uid")
    val receiverUid:String,
    @SerializedName("action")
    val action:String,
    @SerializedName("sid")
    val sid:String,
    @SerializedName("pid")
    val pid:String,
    @SerializedName("gid")
    val gid:String
)
