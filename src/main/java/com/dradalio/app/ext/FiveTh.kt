/*
 * Holds five values of any types as one serializable value, printed as a parenthesised tuple.
 */
package com.dradalio.app.ext

import java.io.Serializable

data class FiveTh<A, B, C, D, E>(
        val first: A,
        val second: B,
        val third: C,
        val fourTh: D,
        val fiveTh: E
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourTh, $fiveTh)"
}
