/*
 * Brief user profile parsed from JSON; every field is an optional string, including the VIP flag
 * read from is_vip.
 */
package com.dradalio.app.model

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so an instance with no arguments is valid.
 */
data class SimpleUserInfo(@SerializedName("sex")
                          val sex: String? = null,
                          @SerializedName("nickname")
                          val nickname: String? = null,
                          @SerializedName("avatar")
                          val avatar: String? = null,
                          @SerializedName("is_vip")
                          val vip: String? = null) {
    override fun toString(): String {
        return "SimpleUserInfo(sex=$sex, nickname=$nickname, avatar=$avatar, vip=$vip)"
    }
}
