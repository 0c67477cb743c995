/*
 * Gift details nested in a reward entry, mapped by Gson from snake_case keys; each field is a
 * nullable string with a declared empty default, so coin and order stay text.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GroupGoodExtInfoRewardGiftInfo(
    @SerializedName("coin")
    val coin: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("img_url")
    val imgUrl: String? = "",
    @SerializedName("materials_type")
    val materialsType: String? = "",
    @SerializedName("materials_url")
    val materialsUrl: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("order")
    val order: String? = "",
    @SerializedName("type")
    val type: String? = ""
)
