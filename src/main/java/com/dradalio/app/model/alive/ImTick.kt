/*
 * Gson fills this immutable value from a JSON reply, mapping each snake_case key to a property
 * through @SerializedName.
 */
package com.dradalio.app.model.alive

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property fponit is bound to the JSON key fpoint, so the annotation, not the property name,
 * decides parsing.
 */
@Keep
data class ImTick(
    @SerializedName("cost") val cost: String?,
    @SerializedName("fpoint") val fponit: String?,
    @SerializedName("hot") val hot: String?,
    @SerializedName("can_phone") val canPhone: Boolean,
    @SerializedName("coin") val coin: String?,
    @SerializedName("point") val point: String?,
    @SerializedName("can_send") val canSend: Boolean,
    @SerializedName("msg") val msg: String?,
    @SerializedName("buss_status") val buzzStatus: Int
) {
    // 503 表示需要付费
    fun needPay() = buzzStatus == 503
}
