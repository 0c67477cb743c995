/*
 * Reads the in_counting_time integer from a Gson-parsed tick response.
 */
package com.dradalio.app.model.alive

import com.google.gson.annotations.SerializedName

data class FrontTickResult(
    @SerializedName("in_counting_time")
    val inCountingTime:Int
)
