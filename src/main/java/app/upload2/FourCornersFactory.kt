package app.upload2

import app.shape.RoundCornersShaper
import app.util.calculateScale

internal object FourCornersFactory : () -> RoundCornersShaper {
    override fun invoke() = RoundCornersShaper(
        topLeft = 6.calculateScale(),
        topRight = 6.calculateScale(),
        bottomLeft = 0.calculateScale(),
        bottomRight = 0.calculateScale()
    )
}
