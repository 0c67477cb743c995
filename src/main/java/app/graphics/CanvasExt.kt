package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Draws on this bitmap through a Canvas made for it, and returns the bitmap.
 */
fun Bitmap.drawOnCanvas(block: Canvas.() -> Unit): Bitmap {
    Canvas(this).block()
    return this
}
