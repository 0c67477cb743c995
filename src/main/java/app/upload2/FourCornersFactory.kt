/*
 * Builds a RoundCornersShaper with both top corners at 6 scaled by calculateScale and both bottom
 * corners at 0, for UiStyles.fourCorners.
 */
package app.upload2

import app.shape.RoundCornersShaper
import app.util.calculateScale

internal object FourCornersFactory : () -> RoundCornersShaper {
    // Order: top-left, top-right, bottom-right, bottom-left.
    override fun invoke() = RoundCornersShaper(
        6.calculateScale(),
        6.calculateScale(),
        0.calculateScale(),
        0.calculateScale()
    )
}
