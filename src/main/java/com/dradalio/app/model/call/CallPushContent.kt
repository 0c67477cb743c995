package com.dradalio.app.model.call

/**
 * @desc : 电话的文本消息类
 */
data class CallPushContent(
    val type: String,
    val sid: String,
)
