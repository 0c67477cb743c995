/*
 * Lets a reply notice's text travel from Gson JSON (key "content") into Android Parcels and back,
 * through writeToParcel and CREATOR.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The content of a reply notice in a chat: its text.
 */
data class ReplyNotice(
    @SerializedName("content")
    val content: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplyNotice> {
        override fun createFromParcel(parcel: Parcel): ReplyNotice {
            // Reads back the one string that writeToParcel wrote; a new field must be written and
            // read at the same position in both methods.
            return ReplyNotice(parcel.readString())
        }

        override fun newArray(size: Int): Array<ReplyNotice?> {
            return arrayOfNulls(size)
        }
    }
}
