/*
 * A received gift and its count, where giftInfo may be null if the JSON has no gift_info.
 */
package com.dradalio.app.model.gift

import com.google.gson.annotations.SerializedName

data class ReceiveGiftEntity(
        @SerializedName("gift_info")
        val giftInfo: GiftEntity?,
        @SerializedName("gift_num")
        val giftNum: Int
)
