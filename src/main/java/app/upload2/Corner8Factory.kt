/*
 * Builds a CornerShaper from 8 scaled by calculateScale, which UiStyles.corner8 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner8Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(8.calculateScale())
}
