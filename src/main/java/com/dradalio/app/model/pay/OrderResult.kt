/*
 * Holds order fields read by Gson, with each snake_case JSON key mapped through SerializedName to
 * a camelCase property.
 */
package com.dradalio.app.model.pay

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key leaves null, and pay_amount is held as a String
 * rather than a number.
 */
data class OrderResult(
    @SerializedName("checksum")
    val checkSum: String?,
    @SerializedName("client_type")
    val clientType: String?,
    @SerializedName("m_order_id")
    val mOrderId: String?,
    @SerializedName("mid")
    val mid: String?,
    @SerializedName("order_name")
    val orderName: String?,
    @SerializedName("pay_amount")
    val payAmount: String?,
    @SerializedName("pay_type")
    val payType: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("unit")
    val unit: String?)
