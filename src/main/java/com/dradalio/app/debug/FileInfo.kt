package com.dradalio.app.debug

import androidx.annotation.Keep

//文件信息
@Keep
data class FileInfo(
    // (int) – 用于表示状态
    val status: Int,
    // (字符串) – 文件名称
    val filename: String?,
    val msg: String?
)
