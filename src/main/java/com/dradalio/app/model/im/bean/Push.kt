/*
 * Carries a system message's push block from Gson JSON into Android Parcels and back;
 * writeToParcel and createFromParcel exchange four strings by position.
 */
package com.dradalio.app.model.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "push" part of a system message: a title, a text, an image and the text shown highlighted
 * after it.
 */
data class Push(
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("high_light_text")
    val highLightText: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(imageUrl)
        // Written even when null, so the reader always finds four strings.
        parcel.writeString(highLightText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Push> {
        override fun createFromParcel(parcel: Parcel): Push {
            // Reads title, content, imageUrl and highLightText in the order writeToParcel wrote
            // them; any other order mixes the fields up.
            return Push(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Push?> {
            return arrayOfNulls(size)
        }
    }
}
