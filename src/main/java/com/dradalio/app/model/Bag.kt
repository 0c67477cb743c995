/*
 * Gift-bag item that Gson reads from JSON through the serialized names. It is observable for data
 * binding and serializable, so it can be passed whole.
 */
package com.dradalio.app.model

import androidx.databinding.BaseObservable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Count, used flag and type all arrive as strings; only the receive time is declared non-null.
 */
data class Bag(
        @SerializedName("good_count")
        val goodCount: String?,
        @SerializedName("good_ctime")
        val goodReceiveTime: String,
        @SerializedName("good_name")
        val goodName: String?,
        @SerializedName("good_type")
        val goodType: String?,
        @SerializedName("is_used")
        val isUsed: String?,
        @SerializedName("url")
        val url: String?
) : BaseObservable(), Serializable {
    override fun toString(): String {
        return "Bag(goodCount=$goodCount, goodReceiveTime=$goodReceiveTime, goodName=$goodName, goodType=$goodType, isUsed=$isUsed, url=$url)"
    }
}
