/*
 * Holds the live call state that is refreshed on each interaction tick. Gson fills it from the
 * JSON keys named in each @SerializedName, and Parcelable lets an instance travel between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * CREATOR calls that constructor to rebuild an instance. Only sTime is mutable after construction.
 */
package com.dradalio.app.model.call

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 时间信息，交互实时更新数据
 */
data class CallTickData(
    @SerializedName("cost")
    val cost: Int,
    @SerializedName("got_point")
    val gotPoint: String,
    @SerializedName("got_gift_point")
    val gotGiftPoint: String,
    @SerializedName("got_video_point")
    val gotVideoPoint: String,
    @SerializedName("point")
    val point: String,
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("hot")
    val hot: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("sid")
    val sid: String,
    @SerializedName("free_time")
    val freeTime: Int,
    @SerializedName("s_time")
    var sTime: Long,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("nostart_msg_send")
    val noSendMsg: Int
) : Parcelable {
    /**
     * Reads the values back in exactly the order writeToParcel writes them. Swapping two lines on
     * either side shifts every later value. Each !! throws if a string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()
    )

    /**
     * Writes all 14 properties in declaration order: first Int and String values, then three
     * Longs, and a final Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cost)
        parcel.writeString(gotPoint)
        parcel.writeString(gotGiftPoint)
        parcel.writeString(gotVideoPoint)
        parcel.writeString(point)
        parcel.writeInt(coin)
        parcel.writeString(hot)
        parcel.writeString(msg)
        parcel.writeString(sid)
        parcel.writeInt(freeTime)
        parcel.writeLong(sTime)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(noSendMsg)
    }

    /**
     * Returning 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces the generated data-class text so that string fields appear in single quotes.
     */
    override fun toString(): String {
        return "CallTickData(cost=$cost, gotPoint='$gotPoint', gotGiftPoint='$gotGiftPoint', gotVideoPoint='$gotVideoPoint', point='$point', coin=$coin, hot='$hot', msg='$msg', sid='$sid', freeTime=$freeTime, sTime=$sTime, startTime=$startTime, endTime=$endTime, noSendMsg=$noSendMsg)"
    }

    /**
     * Android finds this companion by the name CREATOR when it unparcels a CallTickData.
     */
    companion object CREATOR : Parcelable.Creator<CallTickData> {
        override fun createFromParcel(parcel: Parcel): CallTickData {
            return CallTickData(parcel)
        }

        /**
         * The array starts with every slot null, ready for the caller to fill.
         */
        override fun newArray(size: Int): Array<CallTickData?> {
            return arrayOfNulls(size)
        }
    }
}
