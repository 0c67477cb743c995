/*
 * Gem amounts Gson reads from keys checkin, task and got_gift into differently named properties.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GuideDetail(
    @SerializedName("checkin")
    val checkInGem: Int,
    @SerializedName("task")
    val taskGem: Int,
    @SerializedName("got_gift")
    val gotGiftGem: Int
)
