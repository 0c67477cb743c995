package com.dradalio.app.model.upgrade

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户 升级等级
 */
data class UserUpgradeLevelData(
    @SerializedName("level")
    var  level :Int,
    @SerializedName("exp")
    var  exp :Int
) : Serializable
