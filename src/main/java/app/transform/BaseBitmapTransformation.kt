package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/** Base of the app's shape transformations. */
abstract class BaseBitmapTransformation : BitmapTransformation() {

	/**
	 * Returns [source] when it is already ARGB_8888, else an ARGB_8888 copy taken from [pool];
	 * a copy that differs from the source goes back to the pool once the caller is done.
	 */
	protected fun obtainCopy(pool: BitmapPool, source: Bitmap): Bitmap {
		if (source.config == Bitmap.Config.ARGB_8888) {
			return source
		}
		val copy = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
		Canvas(copy).drawBitmap(source, 0f, 0f, null)
		return copy
	}
}
