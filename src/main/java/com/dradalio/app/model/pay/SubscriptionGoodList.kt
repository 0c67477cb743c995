/*
 * Wraps the nullable list that Gson reads from the vip_good_list key.
 */
package com.dradalio.app.model.pay

import com.google.gson.annotations.SerializedName

data class SubscriptionGoodList(
    @SerializedName("vip_good_list")
    val subscriptionGoodList: List<SubscriptionGood>?
)
