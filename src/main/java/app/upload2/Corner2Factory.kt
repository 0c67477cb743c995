/*
 * Builds a CornerShaper from 2 scaled by calculateScale, which UiStyles.corner2 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner2Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(2.calculateScale())
}
