package app.image

import android.graphics.Bitmap

/** One step of a bitmap chain: takes the previous output and returns the next. */
interface BitmapInterceptor {
    fun transform(bitmap: Bitmap): Bitmap
}
