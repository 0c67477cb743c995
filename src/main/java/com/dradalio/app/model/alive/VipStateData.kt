/*
 * Parcelable VIP status read by Gson from is_vip and vip_until_time, both null when absent.
 */
package com.dradalio.app.model.alive

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipStateData(
    @SerializedName("is_vip")
    val isVip: Boolean?,
    @SerializedName("vip_until_time")
    val vipUntilTime: Long?
) : Parcelable
