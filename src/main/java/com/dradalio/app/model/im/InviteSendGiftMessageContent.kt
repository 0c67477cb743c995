/*
 * Carries the gift fields of an invite message, mapped from JSON keys by Gson and sent through a
 * Parcel. It has no flow id, expiry or category. Its seven fields are written and read back in one
 * fixed order that both parcel methods must share.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InviteSendGiftMessageContent(
    @SerializedName("gift_num")
    val giftNum: String,
    @SerializedName("gift_image")
    val giftImage: String? = null,
    @SerializedName("gift_id")
    val giftId: String? = null,
    @SerializedName("gift_name")
    val giftName: String? = null,
    @SerializedName("gift_real_path")
    val giftRealPath: String? = "",
    @SerializedName("gift_type")
    val giftType: Int,
    @SerializedName("gift_price")
    val giftPrice: Int
) : Parcelable {

    /**
     * giftType is written before giftPrice. Since both are Ints, swapping only one side would
     * silently exchange their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(giftNum)
            writeString(giftImage)
            writeString(giftId)
            writeString(giftName)
            writeString(giftRealPath)
            writeInt(giftType)
            writeInt(giftPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteSendGiftMessageContent> {
        override fun createFromParcel(parcel: Parcel): InviteSendGiftMessageContent {
            // The first read is asserted non-null because writeToParcel puts giftNum, a non-null
            // String, in that slot. The other strings may come back null.
            return InviteSendGiftMessageContent(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InviteSendGiftMessageContent?> {
            return arrayOfNulls(size)
        }
    }
}
