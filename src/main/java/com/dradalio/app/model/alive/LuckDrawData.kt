package com.dradalio.app.model.alive

import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * description: 礼物抽奖结果数据
 *
 */
@Keep
@Parcelize
data class LuckDrawData(
    @SerializedName("sid")
    val sid: String?,
    @SerializedName("pid")
    val pid: String?,
    @SerializedName("panel_status")
    val state: String?,
    @SerializedName("buss_status")
    val bussStatus: Int,
    @SerializedName("sender_uid")
    val senderUid: String?,
    @SerializedName("receiver_uid")
    val receiverUid: String?,
    @SerializedName("cost")
    val cost: String?,
    @SerializedName("coin")
    val coin: String?,
    @SerializedName("lucky_draw_result")
    val result: List<LuckyDrawResult>?
) : Parcelable
