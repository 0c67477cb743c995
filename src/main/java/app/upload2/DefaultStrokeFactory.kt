/*
 * Builds a CircleShaper with both arguments zero, which UiStyles.defaultStroke caches.
 */
package app.upload2

import app.shape.CircleShaper

internal object DefaultStrokeFactory : () -> CircleShaper {
    override fun invoke() = CircleShaper(0, 0)
}
