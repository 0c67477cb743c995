package com.dradalio.app.model.im.bean

import com.google.gson.annotations.SerializedName

/**
 * The sender facts sent as JSON in the IM user info's extra: verified (1) or not (0), age and sex.
 */
data class UserExtra(
    @SerializedName("is_verify")
    val isVerify: Int,
    @SerializedName("age")
    val age: String? = null,
    @SerializedName("sex")
    val sex: String? = null
)
