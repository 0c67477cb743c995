/*
 * Wraps a gift parsed from JSON together with how many of it the bag holds.
 */
package com.dradalio.app.model.gift

import com.google.gson.annotations.SerializedName

data class BagGiftEntity(
        @SerializedName("gift_info")
        val giftEntity: GiftEntity,
        @SerializedName("num")
        val num: Int
) {
    /**
     * Sets fields on the wrapped instance itself and returns that same object, so giftEntity is
     * changed too.
     */
    fun bagGiftEntityChangeToGiftEntity(): GiftEntity {
        giftEntity.bagNum = num
        giftEntity.bagFlag = 1
        return giftEntity
    }
}
