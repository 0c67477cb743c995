/*
 * Builds a CornerShaper from 6 scaled by calculateScale, which UiStyles.corner6 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner6Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(6.calculateScale())
}
