package com.dradalio.app.model.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "feedback" or "report" part of a system message: a title, what the user wrote (desc) and
 * the reply to it.
 */
data class FeedbackReport(
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("reply_content")
    val replyContent: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(replyContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackReport> {
        override fun createFromParcel(parcel: Parcel): FeedbackReport {
            return FeedbackReport(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FeedbackReport?> {
            return arrayOfNulls(size)
        }
    }
}
