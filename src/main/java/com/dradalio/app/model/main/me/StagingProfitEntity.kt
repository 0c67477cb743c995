/*
 * Holds an event id and two parallel integer lists, profits and takens, read from JSON by Gson.
 * getProfitAndTakenList pairs the two lists by index into ProfitAndTaken values.
 */
package com.dradalio.app.model.main.me

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.math.min

@Keep
data class StagingProfitEntity(
    @SerializedName("event_id")
    val eventId: String? = "",
    @SerializedName("profits")
    val profits: List<Int>? = ArrayList(),
    @SerializedName("takens")
    val takens: List<Int>? = ArrayList()
) {

    fun getProfitAndTakenList(): List<ProfitAndTaken> {
        val pairs = arrayListOf<ProfitAndTaken>()
        val pL = profits?.size ?: 0
        val tL = takens?.size ?: 0
        // The result has one pair per index of the shorter list. For example, 3 profits and 2
        // takens give 2 pairs, and the extra profit is dropped.
        val commonL = min(pL, tL)
        // A null or empty list on either side gives an empty result.
        if (commonL <= 0) return pairs
        try {
            for (idx in 0..commonL) {
                val profit = profits?.get(idx) ?: 0
                val taken = takens?.get(idx) ?: 0
                pairs.add(ProfitAndTaken(profit, taken))
            }
        } catch (e: Exception) {
        }
        return pairs
    }

}
