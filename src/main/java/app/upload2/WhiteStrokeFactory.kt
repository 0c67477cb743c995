/*
 * Builds a CircleShaper from 2 scaled by calculateScale and the parsed hex color, which
 * UiStyles.whiteStroke caches.
 */
package app.upload2

import android.graphics.Color
import app.shape.CircleShaper
import app.util.calculateScale

internal object WhiteStrokeFactory : () -> CircleShaper {
    override fun invoke() = CircleShaper(2.calculateScale(), Color.parseColor("#ffffff"))
}
