/*
 * Describes a reward item that Gson parses and that is parceled by hand, with an optional nested
 * GiftEntity written after an int presence flag.
 */
package com.dradalio.app.model.alive

import android.os.Parcel
import android.os.Parcelable
import com.dradalio.app.model.gift.GiftEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Reward(
    @SerializedName("desc") val desc: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("url_big") val urlBig: String?,
    @SerializedName("num") val num: Int,
    @SerializedName("gift_info") val giftInfo: GiftEntity?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeString(urlBig)
        parcel.writeInt(num)
        // presence flag followed by the gift data
        if (giftInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            giftInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * As a companion named CREATOR, it becomes the static CREATOR field that Android looks up for
     * this Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward {
            // Kotlin evaluates arguments left to right, so the reads follow the write order; the
            // flag read returns 0 for no gift, otherwise the GiftEntity creator reads the gift's
            // own data next.
            return Reward(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcelableCreator<GiftEntity>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }
    }
}
