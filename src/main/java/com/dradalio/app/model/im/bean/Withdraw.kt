/*
 * Holds a withdrawal record filled by Gson from snake_case JSON keys and passed between Android
 * components as a Parcelable. Seven fields are nullable strings and result is a non-null Int. The
 * parcel stores values by position only, so the writes in writeToParcel and the reads in
 * createFromParcel must list the eight fields in the same order.
 */
package com.dradalio.app.model.im.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Withdraw(
    @SerializedName("title")
    val title: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("account_title")
    val accountTitle: String?,
    @SerializedName("account")
    val account: String?,
    @SerializedName("result")
    val result: Int,
    @SerializedName("reply_title")
    val replyTitle: String?,
    @SerializedName("reply_content")
    val replyContent: String?
) : Parcelable {

    /**
     * Kotlin templates render a null value as the text "null", so an accountTitle of "Bank: " with
     * a null account gives "Bank: null".
     */
    val accountDesc: String
        get() = "${accountTitle}${account}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(amount)
        parcel.writeString(accountTitle)
        parcel.writeString(account)
        // Written with writeInt because result is not nullable, and read back with readInt as the
        // sixth value.
        parcel.writeInt(result)
        parcel.writeString(replyTitle)
        parcel.writeString(replyContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Withdraw> {
        override fun createFromParcel(parcel: Parcel): Withdraw {
            return Withdraw(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Withdraw?> {
            return arrayOfNulls(size)
        }
    }
}
