/*
 * Today's online time plus an integer flag that counts as finished only when it equals 1.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName
import kotlin.random.Random

data class HostOnlineTime(
    @SerializedName("today_online")
    val todayOnline: Int,
    @SerializedName("is_finish")
    val isFinish: Int
) {
    fun isFinished() = this.isFinish == 1

    companion object {
        /**
         * Random sample: todayOnline in 100..10000 and isFinish either 0 or 1.
         */
        fun testAdd() = HostOnlineTime(
            todayOnline = (100..10000).random(Random.Default),
            isFinish = (0..1).random(Random.Default)
        )
    }
}
