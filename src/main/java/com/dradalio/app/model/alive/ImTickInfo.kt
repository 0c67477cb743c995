/*
 * Gson builds this immutable value from JSON keys named in @SerializedName; all fields except
 * canPhone are nullable strings.
 */
package com.dradalio.app.model.alive

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImTickInfo(
    @SerializedName("name") val name:String?,
    @SerializedName("can_phone") val canPhone:Boolean,
    @SerializedName("hot") val hot:String?,
    @SerializedName("hot_total") val hotTotal: String?,
    @SerializedName("id") val id: String?
)
