/*
 * Holds a payment-arrival record that Gson fills from snake_case JSON keys; every field is
 * nullable text, and the two checks compare string flags.
 */
package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

data class PayArrive(
    @SerializedName("chg") val chg: String?,
    @SerializedName("coin") val coin: String?,
    @SerializedName("pay_times") val payTimes: String?,
    @SerializedName("pay_amount") val payAmount: String?,
    @SerializedName("m_order_id") val orderId: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("from_recharge") val fromRecharge: String?,
    @SerializedName("pay_group") val payGroup: String?
) {
    fun isFromRecharge(): Boolean {
        // Only the exact string "1" counts, so null, "0" or "true" all give false.
        return fromRecharge != null && "1" == fromRecharge
    }

    // 充值页面礼包类型pay_group=group1
    fun isRechargePackagePay(): Boolean {
        return payGroup != null && "group1" == payGroup
    }

    companion object
}
