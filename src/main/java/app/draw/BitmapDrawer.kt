/*
 * Draws the held bitmap onto whatever canvas it is invoked with, transformed by the matrix, using
 * default paint.
 */
package app.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

class BitmapDrawer(
    private val bitmap: Bitmap,
    private val matrix: Matrix
) : Function1<Canvas, Unit> {

    override fun invoke(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, null)
    }
}
