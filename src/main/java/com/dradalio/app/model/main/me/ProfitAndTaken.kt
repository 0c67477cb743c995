/*
 * Plain pair of profit and taken counts, with no Gson key mapping.
 */
package com.dradalio.app.model.main.me

data class ProfitAndTaken(
    val profit: Int,
    val taken: Int
)
