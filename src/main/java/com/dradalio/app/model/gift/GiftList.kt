/*
 * Holds the regular and bag gift lists from one JSON response and turns the bag entries into
 * flagged GiftEntity objects.
 */
package com.dradalio.app.model.gift

import com.google.gson.annotations.SerializedName

data class GiftList(@SerializedName("gift_list")
               val giftList: List<GiftEntity>,
               @SerializedName("bag_gift_list")
               val bagGiftList: List<BagGiftEntity>) {
    /**
     * Each call marks the wrapped gifts in place.
     */
    fun getRealBagGiftList(): List<GiftEntity> {
        return bagGiftList.map {
            it.bagGiftEntityChangeToGiftEntity()
        }
    }
}
