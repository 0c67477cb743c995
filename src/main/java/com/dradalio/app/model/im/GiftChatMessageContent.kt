/*
 * Carries a gift message's fields, mapped from JSON keys by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the eleven fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order. Adding, removing or reordering a
 * field means changing both methods together. isBagGift is computed from giftCategory and is not
 * stored or parcelled.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftChatMessageContent(
    @SerializedName("gift_num")
    val giftNum: String,
    @SerializedName("gift_image")
    val giftImage: String? = null,
    @SerializedName("gift_id")
    val giftId: String? = null,
    @SerializedName("gift_flowid")
    val giftFlowId: String? = null,
    @SerializedName("gift_name")
    val giftName: String? = null,
    @SerializedName("gift_real_path")
    val giftRealPath: String? = "",
    @SerializedName("gift_type")
    val giftType: Int,
    @SerializedName("gift_expired_time")
    val giftExpiredTime: Long,
    @SerializedName("gift_expired_duration")
    val giftExpiredDuration: Int,
    @SerializedName("gift_price")
    val giftPrice: Int,
    @SerializedName("gift_category")
    val giftCategory: String = "gift",
) : Parcelable {

    /**
     * True only for the exact string "bag". The default "gift", or any other value including
     * "Bag", gives false.
     */
    val isBagGift: Boolean
        get() = giftCategory == "bag"

    /**
     * The type of each write must match the read at the same position. giftExpiredTime is a Long
     * and the other numbers are Ints, so a mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(giftNum)
            writeString(giftImage)
            writeString(giftId)
            writeString(giftFlowId)
            writeString(giftName)
            writeString(giftRealPath)
            writeInt(giftType)
            writeLong(giftExpiredTime)
            writeInt(giftExpiredDuration)
            writeInt(giftPrice)
            writeString(giftCategory)
        }
    }

    /**
     * Zero says none of the written fields are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftChatMessageContent> {
        override fun createFromParcel(parcel: Parcel): GiftChatMessageContent {
            // giftNum and giftCategory are non-null properties, but Gson can leave them null when
            // their keys are missing, so their reads fall back to the declared defaults.
            return GiftChatMessageContent(
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "gift",
            )
        }

        /**
         * Entries start as null for the platform to fill.
         */
        override fun newArray(size: Int): Array<GiftChatMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
