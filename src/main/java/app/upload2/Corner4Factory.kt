/*
 * Builds a CornerShaper from 4 scaled by calculateScale, which UiStyles.corner4 caches.
 */
package app.upload2

import app.shape.CornerShaper
import app.util.calculateScale

internal object Corner4Factory : () -> CornerShaper {
    override fun invoke() = CornerShaper(4.calculateScale())
}
