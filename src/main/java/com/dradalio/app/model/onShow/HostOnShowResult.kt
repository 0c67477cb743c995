/*
 * Gson model mapping four snake_case JSON fields onto properties; on_show_duration is read as a
 * Long, while the other three fields are read as Ints.
 */
package com.dradalio.app.model.onShow

import com.google.gson.annotations.SerializedName

data class HostOnShowResult(
    @SerializedName("on_show_duration")
    val onShowDuration: Long,
    @SerializedName("had_video_times")
    val hadVideoTimes: Int,
    @SerializedName("miss_video_times")
    val missVideoTimes: Int,
    @SerializedName("in_counting_time")
    val inCountingTime: Int
)
