/*
 * Gson model where every String field may be null. The property isPopSku is read from the JSON key
 * def_sku.
 */
package com.dradalio.app.model.call

import com.google.gson.annotations.SerializedName

data class RealUserData(
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("combine_sid")
    val combineSid: String?,
    @SerializedName("def_sku")
    val isPopSku: String?,
    @SerializedName("is_robot")
    val isRobot: Int
) {
    /**
     * Null fields print as the text null.
     */
    override fun toString(): String {
        return "RealUserData(uid=$uid, combineSid=$combineSid, isPopSku=$isPopSku, isRobot=$isRobot)"
    }
}
