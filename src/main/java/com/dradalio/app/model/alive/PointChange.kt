/*
 * Carries a points change as three nullable strings that hand-written Parcel code passes between
 * Android components.
 */
package com.dradalio.app.model.alive

import android.os.Parcel
import android.os.Parcelable

//  积分变化
data class PointChange(
    val chg: String? = "0",
    val point: String? = "0",
    val reason: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.chg)
        dest.writeString(this.point)
        dest.writeString(this.reason)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PointChange> = object : Parcelable.Creator<PointChange> {
            // Reads in the same order writeToParcel writes chg, point, reason; reordering only one
            // side would silently swap the values.
            override fun createFromParcel(source: Parcel): PointChange = PointChange(
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<PointChange?> = arrayOfNulls(size)
        }
    }
}
