/*
 * Holds call-session fields for Gson serialization, with `@SerializedName` mapping the camelCase
 * properties to snake_case JSON keys such as start_time and session_status.
 */
package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

/**
 * Only scene and closeReason have defaults (empty strings), so Kotlin callers can omit them; every
 * other field must be passed explicitly.
 */
data class CallArgs(
    val fuid: String,
    val action: String,
    val sid: String,
    val scene: String = "",
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("close_by_self")
    val closeBySelf:String,
    @SerializedName("close_reason")
    val closeReason:String = "",
    @SerializedName("end_time")
    val endTime:String,
    @SerializedName("session_status")
    val sessionStatus:String,
    @SerializedName("combine_sid")
    val combineSid:String,
    @SerializedName("ori_uid")
    val originUid: String,
    @SerializedName("evaluate_result")
    val evaluateResult:String,
    @SerializedName("fake_video_id")
    val fakeVideoId:String
)
