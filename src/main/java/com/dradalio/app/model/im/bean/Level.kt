/*
 * Carries a system message's level title and description from Gson JSON into Android Parcels and
 * back, with both strings passed by position.
 */
package com.dradalio.app.model.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "level" part of a system message: a title and a description.
 */
data class Level(
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            // The arguments must follow writeToParcel's order: the first string read is title and
            // the second is desc, so swapping either side silently swaps the fields.
            return Level(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Level?> {
            return arrayOfNulls(size)
        }
    }
}
