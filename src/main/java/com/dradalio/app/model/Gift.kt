/*
 * One received gift as parsed from JSON: optional details in gift_info, plus its count, kept as a
 * string under num.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Gift(
        @SerializedName("gift_info")
        val giftInfo: GiftInfo?,
        @SerializedName("num")
        val giftNum: String
) : Serializable {
    override fun toString(): String {
        return "Gift(giftInfo=$giftInfo, giftNum=$giftNum)"
    }
}
