/*
 * Lets a go-online notice's text travel from Gson JSON (key "content") into Android Parcels and
 * back, through writeToParcel and CREATOR.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The content of a go-online notice in a chat: its text.
 */
data class GoOnlineNotice(
    @SerializedName("content")
    val content: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is the only value written, and createFromParcel reads exactly one string back, so a
        // null content comes back null.
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoOnlineNotice> {
        override fun createFromParcel(parcel: Parcel): GoOnlineNotice {
            return GoOnlineNotice(parcel.readString())
        }

        override fun newArray(size: Int): Array<GoOnlineNotice?> {
            return arrayOfNulls(size)
        }
    }
}
