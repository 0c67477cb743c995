/*
 * Builds a CornerShaper from 12 scaled by calculateScale, which UiStyles.corner12 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner12Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(12.calculateScale())
}
