/*
 * Crops bitmaps to a circle with Glide's TransformationUtils and can stroke a ring of borderWidth
 * in borderColor just inside the edge. The disk cache key and equals both depend on width and
 * color, so differing borders are told apart.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Paint
import app.graphics.drawOnCanvas
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.concurrent.withLock
import kotlin.math.min

class CircleCropTransformation(private val borderWidth: Float, private val borderColor: Int) : BaseBitmapTransformation() {

	override
	fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update(_ID_BYTES)
		// Eight bytes: the float width followed by the int color.
		messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array())
	}

	public override
	fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
		val result = obtainCopy(pool, toTransform)
		val circleCrop = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
		if (borderWidth > 0) {
			TransformationUtils.getBitmapDrawableLock().withLock {
				circleCrop.drawOnCanvas {
					// Radius is half the smaller side minus half the stroke, because a stroke
					// straddles its path. For 100x80 with border 4, the center is (40, 40), the
					// radius 38, and the ring covers radii 36 to 40.
					drawCircle((min(outWidth, outHeight) / 2f), (min(outWidth, outHeight) / 2f),
						(min(outWidth, outHeight) / 2f) - (borderWidth / 2), Paint().apply {
							color = borderColor
							style = Paint.Style.STROKE
							strokeWidth = borderWidth
						})
				}
			}
		}
		// The obtainCopy result goes back to the pool only when it is a different bitmap from the
		// input.
		if (result != toTransform) {
			pool.put(result)
		}
		return circleCrop
	}

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires an exact class match, so subclass instances are never equal to this class.
		if (other?.javaClass != CircleCropTransformation::class.java) return false
		if (other !is CircleCropTransformation) return false
		if (other.borderWidth != borderWidth) return false
		if (other.borderColor != borderColor) return false
		return true
	}

	override
	fun hashCode(): Int {
		// A constant hash keeps equal instances hashing equally whatever their border values.
		return -1236106412
	}

	companion object {
		private const val _ID = "vector.glide.transformation.circleCrop.1"
		private val _ID_BYTES = _ID.toByteArray(Key.CHARSET)
	}
}
