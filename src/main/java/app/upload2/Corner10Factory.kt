/*
 * Builds a CornerShaper from 10 scaled by calculateScale, which UiStyles.corner10 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner10Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(10.calculateScale())
}
