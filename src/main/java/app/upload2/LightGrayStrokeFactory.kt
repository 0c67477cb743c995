/*
 * Builds a CircleShaper from 1 scaled by calculateScale and the parsed hex color, which
 * UiStyles.lightGrayStroke caches.
 */
package app.upload2

import android.graphics.Color
import app.shape.CircleShaper
import app.util.calculateScale

internal object LightGrayStrokeFactory : () -> CircleShaper {
    override fun invoke() = CircleShaper(1.calculateScale(), Color.parseColor("#fefefe"))
}
