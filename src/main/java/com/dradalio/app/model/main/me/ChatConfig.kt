/*
 * Gson model for chat and video-call settings, mapping snake_case JSON keys onto fields. Every
 * field is nullable, so a key missing from the payload yields null and callers must supply their
 * own fallback.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

/**
 * Types differ per field: callMinHot is a Float and anchorGotPoint is a String, unlike the other
 * Int values, so parse or compare those two accordingly.
 */
data class ChatConfig(
        @SerializedName("gems_per_minute_when_video_chat")
        val callCost: Int?,
        @SerializedName("video_call_timeout")
        val videoCallTimeOut:Int?,
        @SerializedName("free_seconds_for_video_chat_with_anchor")
        val freeSecond:Int?,
        @SerializedName("gems_at_least_for_video_chat")
        val poorMinGem:Int?,
        @SerializedName("video_call_min_hot")
        val callMinHot:Float?,
        @SerializedName("points_deduct_percent_anchor_hang_up")
        val anchorDuct:Int?,
        @SerializedName("push_message_stay_time")
        val pushMsgStayTime:Int?,
        @SerializedName("points_anchor_got_per_minute_for_video_chat")
        val anchorGotPoint:String?,
        @SerializedName("gems_per_pic")
        val gemsPerPic:Int?,
        @SerializedName("video_call_timeout_anchor2normal")
        val videoCallAnchor2NormalTimeout:Int?,
        @SerializedName("video_call_timeout_normal2anchor")
        val videoCallNormal2AnchorTimeout:Int?,
        @SerializedName("sec_at_least_dynamic_point")
        val secAtLeastDynamicPoint:Int?
)
