/*
 * Carries three integer counts (all, review, follow) and parcels them by hand as three consecutive
 * ints.
 */
package com.dradalio.app.model.alive

import android.os.Parcel
import android.os.Parcelable

data class PostRedPoint(val all: Int , val review: Int , val follow: Int): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.all)
        dest.writeInt(this.review)
        dest.writeInt(this.follow)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostRedPoint> = object : Parcelable.Creator<PostRedPoint> {
            // Reads the ints back by position, so the constructor order must match the write order
            // in writeToParcel, or the counts swap with no error.
            override fun createFromParcel(source: Parcel): PostRedPoint = PostRedPoint(
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<PostRedPoint?> = arrayOfNulls(size)
        }
    }
}
