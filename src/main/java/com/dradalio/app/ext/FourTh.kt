/*
 * Holds four values of any types as one serializable value, printed in parentheses.
 */
package com.dradalio.app.ext

import java.io.Serializable

data class FourTh<A, B, C, D>(
        val first: A,
        val second: B,
        val third: C,
        val fourTh: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourTh)"
}
