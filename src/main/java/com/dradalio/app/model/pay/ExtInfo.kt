/*
 * Holds extra pricing and promotion text for a pay item, read from JSON by Gson.
 */
package com.dradalio.app.model.pay

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, including the period count.
 */
data class ExtInfo(
    @SerializedName("period_unit")
    val periodUnit: String,
    @SerializedName("period_num")
    val periodNum: String,
    @SerializedName("price_period")
    val pricePeriod: String,
    @SerializedName("discount_msg")
    val discountMsg: String,
    @SerializedName("free_msg")
    val freeMsg: String,
    @SerializedName("tag")
    val tag: String
)
