/*
 * Supplies 63 scaled by calculateScale for UiStyles.size63.
 */
package app.upload2

import app.util.calculateScale

internal object Size63Factory : () -> Int {
    override fun invoke(): Int = 63.calculateScale()
}
