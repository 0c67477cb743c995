package com.dradalio.app.sns.feature.cloudconfig.publish

/**
 * Errors that ConfigManager reports to its load listeners (onError(code, msg)).
 */
enum class ErrorCode(val code: Int, val msg: String) {
    UNKNOWN(-1, "unknown error"),
    CONFIG_ERROR(1, "config settings not set, please call init first"),
    NET_ERROR(2, "network unavailable")
}
