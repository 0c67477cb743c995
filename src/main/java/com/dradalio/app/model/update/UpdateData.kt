package com.dradalio.app.model.update

/**
 * 更新数据模型
 */
data class UpdateData(
    val isForce: Boolean, // 是否强制更新
    val versionName: String, // 目标版本名称
    val versionCode: Long, // 目标版本号
    val downloadUrl: String, // 下载地址
    val description: String, // 描述文案
    val title: String = ""
)
