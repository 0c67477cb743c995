package com.dradalio.app.model.call

import com.google.gson.annotations.SerializedName

/**
 * @desc : 电话音视频的返回数据
 */
data class CallData(
    @SerializedName("agora_token") val agoraToken: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("sid") val sid: String?,
    @SerializedName("charge4chat_time")val chatTime: HashMap<String, Int>?,
    @SerializedName("fuid_front_online")val fuidFrontOnline: Int,
    @SerializedName("fuid_online")val fuidOnline: Int,
    @SerializedName("fuid_is_new")val isNew: Int,
    @SerializedName("fuid_is_recharge")val isRecharge: Int,
    @SerializedName("open_speech_recognition")val openSpeechRecognition: Int,
    @SerializedName("def_sku")val isPopSku: String,
    @SerializedName("free_user_time")val freeUserTime: Int,
    var resultStatus: Int,
)
