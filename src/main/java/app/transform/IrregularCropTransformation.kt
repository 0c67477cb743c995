/*
 * Cuts a bitmap to a shape taken from drawable resource someValue. The drawable is rasterized at
 * its intrinsic size, scaled to the output size and drawn into a fresh pooled bitmap. The source
 * is then drawn over it with SRC_OUT, so it survives only where the mask is transparent, and
 * opaque mask areas become clear.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.util.AppUtils.appContext
import app.draw.BitmapDrawer
import app.graphics.drawOnCanvas
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class IrregularCropTransformation(private val someValue: Int) : BaseBitmapTransformation() {
	override
	fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update(_ID_BYTES)
	}

	public override
	fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
		val result = obtainCopy(pool, source)
		val bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
		bitmap.drawOnCanvas {
			val drawable = appContext.getDrawable(someValue)
			// Render the mask drawable at its intrinsic size
			val toDraw = if (drawable != null) {
				Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
					val drawableCanvas = Canvas(it)
					drawable.setBounds(0, 0, drawableCanvas.width, drawableCanvas.height)
					drawable.draw(drawableCanvas)
				}
			} else {
				null
			}
			// When the drawable cannot be loaded, nothing is drawn and the pooled bitmap is
			// returned as is.
			if (toDraw != null) {
				// Each axis is scaled on its own; a 50x40 drawable into a 200x200 output gives
				// factors of 4 and 5.
				val ratioX = outWidth.toFloat() / toDraw.width
				val ratioY = outHeight.toFloat() / toDraw.height

				val matrix = Matrix().apply {
					setScale(ratioX, ratioY)
				}

				// The scaled mask gets its own bitmap and is drawn first, as the destination;
				// toDraw is recycled right after this step.
				val edges = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888).drawOnCanvas(BitmapDrawer(toDraw, matrix))
				toDraw.recycle()
				drawBitmap(edges, 0f, 0f, null)
				// SRC_OUT keeps source pixels scaled by one minus the destination alpha. The
				// source is drawn at the origin without scaling.
				drawBitmap(source, 0f, 0f, Paint().apply {
					isAntiAlias = true
					style = Paint.Style.FILL
					isDither = true
					isFilterBitmap = true
					xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
				})
			}
		}
		// The copy is returned to the pool only if it is not the source itself.
		if (result != source) {
			pool.put(result)
		}
		return bitmap
	}

	override
	fun equals(other: Any?): Boolean {
		// Any two instances are equal, whatever someValue.
		return other is IrregularCropTransformation
	}

	override
	fun hashCode(): Int {
		return -1361970503
	}

	companion object {
		private const val _ID = "glide.transformations.IrregularCrop.1"
		private val _ID_BYTES = _ID.toByteArray(Key.CHARSET)
	}
}
