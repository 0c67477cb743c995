/*
 * Carries an activity result (request code, result code and an optional Intent) as a Parcelable,
 * so it can travel inside a Bundle or Intent. The secondary constructor reads values in exactly
 * the order writeToParcel writes them, two ints then the Intent. CREATOR rebuilds instances
 * through that constructor, so any change to one side must be mirrored on the other.
 */
package com.dradalio.app.model.main

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class CommonActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
    :Parcelable{
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readParcelable(CommonActivityResult::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requestCode)
        parcel.writeInt(resultCode)
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonActivityResult> {
        override fun createFromParcel(parcel: Parcel): CommonActivityResult {
            return CommonActivityResult(parcel)
        }

        override fun newArray(size: Int): Array<CommonActivityResult?> {
            return arrayOfNulls(size)
        }
    }
}
