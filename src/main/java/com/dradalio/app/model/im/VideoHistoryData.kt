/*
 * Wraps an optional list of VideoHistory entries and parcels it, keeping a null list distinct from
 * an empty one.
 */
package com.dradalio.app.model.im

import android.os.Parcel
import android.os.Parcelable

data class VideoHistoryData(
    val video_history: List<VideoHistory>? = emptyList()
) : Parcelable {

    /**
     * take(4) returns at most the first four entries. Six entries give the first four, two give
     * both, and a null list gives a new empty list.
     */
    fun getTheFirstFour(): List<VideoHistory> {
        return video_history?.take(4) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // 0 marks a null list, 1 a present one followed by its size and items
            if (video_history == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(video_history.size)
                video_history.forEach {
                    // Each entry writes its own fields inline with no per-item marker, so
                    // VideoHistory.CREATOR must read back exactly what this writes.
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoHistoryData> {
        override fun createFromParcel(parcel: Parcel): VideoHistoryData {
            val list: ArrayList<VideoHistory>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val count = parcel.readInt()
                list = ArrayList(count)
                repeat(count) {
                    list.add(VideoHistory.CREATOR.createFromParcel(parcel))
                }
            }
            return VideoHistoryData(list)
        }

        override fun newArray(size: Int): Array<VideoHistoryData?> {
            return arrayOfNulls(size)
        }
    }

}
