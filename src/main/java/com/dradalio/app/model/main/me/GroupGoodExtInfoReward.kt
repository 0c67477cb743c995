/*
 * Gson reward entry whose type string decides whether it carries a gift, staged coins or both; the
 * helpers test those substrings and total the coin list.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GroupGoodExtInfoReward(
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("id")
    val id: Int,
    @SerializedName("num")
    val num: Int,
    @SerializedName("coin_list")
    val coinList: List<Int> = emptyList(),
    @SerializedName("gift_info")
    val giftInfo: GroupGoodExtInfoRewardGiftInfo?
) {
    fun booleanHasGift(): Boolean {
        return type!!.contains("gift") && giftInfo != null
    }

    fun booleanHasCoin(): Boolean {
        return type!!.contains("coin_staging")
    }

    /**
     * Adds every entry of coinList in order, so an empty list gives 0 and [5, 10] gives 15.
     */
    fun getAllCoinsSum(): Int {
        var sum = 0
        (coinList as List<Int>?)?.forEach { coin ->
            sum += coin
        }
        return sum
    }
}
