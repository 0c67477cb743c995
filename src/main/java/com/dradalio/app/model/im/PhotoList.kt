/*
 * Holds a page of album photos with its cover and paging fields, and moves it through a Parcel.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable
import com.dradalio.app.model.main.me.UserAlbumPhoto

data class PhotoList(
    val cover: String,
    val has_more: Int,
    val list: List<UserAlbumPhoto>,
    val page: String,
    val size: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cover)
            writeInt(has_more)
            // The count goes before the items so createFromParcel knows how many objects to read.
            // Each element is written with Java serialization.
            writeInt(list.size)
            list.forEach {
                writeSerializable(it)
            }
            writeString(page)
            writeString(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoList> {
        override fun createFromParcel(parcel: Parcel): PhotoList {
            return PhotoList(
                parcel.readString()!!,
                parcel.readInt(),
                MutableList(parcel.readInt()) {
                    parcel.readSerializable()
                }.map { it as UserAlbumPhoto },
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PhotoList?> {
            return arrayOfNulls(size)
        }
    }

}
