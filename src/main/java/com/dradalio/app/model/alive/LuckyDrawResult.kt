package com.dradalio.app.model.alive

import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * description: 礼物抽奖结果
 *
 */
@Keep
@Parcelize
data class LuckyDrawResult(
    @SerializedName("gid")
    val gid:String?,
    @SerializedName("pid")
    val pid:String?,
    @SerializedName("reward")
    val reward: Reward?
): Parcelable
