package com.dradalio.app.debug

import androidx.annotation.Keep

//状态信息
@Keep
data class StatusInfo(
    // (int) – 状态值
    val status: Int,
    //debug (int) - 是否debug
    val debug: Int
)
