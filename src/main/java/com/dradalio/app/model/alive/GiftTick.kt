/*
 * Parses a gift tick response with Gson; needPay checks buss_status to tell whether the gift is
 * paid.
 */
package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

data class GiftTick (
    @SerializedName("cost")
    val cost: Int,
    @SerializedName("fpoint")
    val fponit: String?,
    @SerializedName("can_send")
    val canSend: Int,
    @SerializedName("gift_flowid")
    val giftFlowId: String?,
    //503付费礼物
    @SerializedName("buss_status")
    val buzzStatus: Int,
    @SerializedName("receive_status")
    val receiveStatus: Int,
    @SerializedName("expire_time")
    val giftExpiredTime: Long = 0L,
    @SerializedName("gift_duration")
    val giftExpiredDuration: Int = 0,
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("point")
    val point: String?,
    @SerializedName("hot")
    val hot: String?,
    @SerializedName("msg")
    val msg: String?
) {
    /**
     * Compares buss_status with 503 only; receive_status and can_send play no part in the result.
     */
    fun needPay():Boolean{
        return buzzStatus==503
    }
}
