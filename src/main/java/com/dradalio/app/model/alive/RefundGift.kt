package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

//  退款
data class RefundGift(
    @SerializedName("coin") val coin: String?,
    @SerializedName("refund_coin") val refundCoin: String?
)
