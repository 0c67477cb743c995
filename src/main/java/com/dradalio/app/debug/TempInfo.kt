package com.dradalio.app.debug

import androidx.annotation.Keep

//临时文件信息
@Keep
data class TempInfo(
    // (字符串) – 临时文件key
    val filename: String?,
    // (字符串) – 上传的url地址.
    val url_put: String?
)
