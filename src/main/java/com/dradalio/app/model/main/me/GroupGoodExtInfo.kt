/*
 * Wraps the reward list that GoodBallEntry searches for coin and gift rewards.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GroupGoodExtInfo(
    @SerializedName("reward")
    val reward: List<GroupGoodExtInfoReward>? = listOf(),

)
