/*
 * Gson model for the list of free anchors, together with the free-call counts for today and
 * tomorrow. The anchorList default applies only when the object is built in Kotlin without that
 * argument.
 */
package com.dradalio.app.model.call

import com.dradalio.app.model.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 获取免费达人数据
 */
data class FreeAnchorData(
    @SerializedName("anchor_list")
    val anchorList: List<UserInfo> = listOf(),
    @SerializedName("today_fe_times")
    val todayFreeTimes: Int,
    @SerializedName("tomorrow_fe_times")
    val tomorrowFreeTimes: Int
) {
    /**
     * Prints the whole anchor list using each UserInfo's own toString.
     */
    override fun toString(): String {
        return "FreeAnchorData(anchorList=$anchorList, todayFreeTimes=$todayFreeTimes, tomorrowFreeTimes=$tomorrowFreeTimes)"
    }
}
