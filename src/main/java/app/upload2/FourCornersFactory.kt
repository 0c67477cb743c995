package app.upload2

import app.shape.RoundCornersShaper
import app.util.calculateScale

internal object FourCornersFactory : () -> RoundCornersShaper {
    override fun invoke() = RoundCornersShaper(
        6.calculateScale(),
        6.calculateScale(),
        0.calculateScale(),
        0.calculateScale()
    )
}
