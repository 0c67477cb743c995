/*
 * Supplies 66 scaled by calculateScale for UiStyles.size66.
 */
package app.upload2

import app.util.calculateScale

internal object Size66Factory : () -> Int {
    override fun invoke(): Int = 66.calculateScale()
}
