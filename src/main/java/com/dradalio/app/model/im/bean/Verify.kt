/*
 * Holds three nullable strings, filled by Gson from the JSON keys desc, status and reason and
 * passed between Android components as a Parcelable. The parcel stores values by position only, so
 * writeToParcel and createFromParcel must keep the same order: desc, status, reason.
 */
package com.dradalio.app.model.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Verify(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("reason")
    val reason: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(status)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Verify> {
        override fun createFromParcel(parcel: Parcel): Verify {
            return Verify(parcel.readString(), parcel.readString(), parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Verify?> {
            return arrayOfNulls(size)
        }
    }
}
