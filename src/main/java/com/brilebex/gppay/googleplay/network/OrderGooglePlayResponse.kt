/*
 * Holds an order reply that Gson fills through each SerializedName key. productId has no
 * annotation, so Gson matches it by its field name, and it stays mutable. Every field is nullable,
 * so absent keys come back null.
 */
package com.brilebex.gppay.googleplay.network

import com.google.gson.annotations.SerializedName
import com.brilebex.paysdk.pay.network.response.OrderResponse

data class OrderGooglePlayResponse(
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("mid")
    val mid: String?,
    @SerializedName("order_id")
    val orderId: String?,
    @SerializedName("checksum")
    val checksum: String?,
    @SerializedName("amount")
    val amount: String?,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("m_order_id")
    val mOrderId: String?,
    var productId: String?,
) : OrderResponse()
