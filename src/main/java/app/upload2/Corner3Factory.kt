/*
 * Builds a CornerShaper from 3 scaled by calculateScale, which UiStyles.corner3 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner3Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(3.calculateScale())
}
