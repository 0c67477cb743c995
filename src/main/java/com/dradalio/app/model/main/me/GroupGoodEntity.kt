/*
 * Carries one group good as Gson reads it from JSON, with prices, coin amounts and status kept as
 * strings. GoodBallEntry turns coin into a number and falls back to "0" when it is not numeric.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GroupGoodEntity(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("img")
    val img: String? = "",
    @SerializedName("pay_type")
    val pay_type: String? = "",
    @SerializedName("price")
    val price: String? = "",
    @SerializedName("pre_price")
    val prePrice: String? = "",
    @SerializedName("sku")
    val sku: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("tag")
    val tag: String? = "",
    @SerializedName("utime")
    val uTime: String? = "",
    @SerializedName("coin")
    val coin: String? = "",
    @SerializedName("ext_coin")
    val ext_coin: String? = "",
    @SerializedName("ext_info")
    val ext_info: GroupGoodExtInfo?

)
