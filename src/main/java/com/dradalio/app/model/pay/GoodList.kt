package com.dradalio.app.model.pay

import com.google.gson.annotations.SerializedName

/**
 * 商品数据类
 */
data class GoodList(
    @SerializedName("had_paid")
    val hadPaid: Int,
    @SerializedName("good_list")
    val goodList: List<PayGood>?,
    @SerializedName("reco_index")
    val recoIndex: Int?
)
