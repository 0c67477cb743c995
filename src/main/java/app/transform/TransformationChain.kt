/*
 * Runs a list of BitmapInterceptor steps as one Glide transformation, each step taking the
 * previous step's output in list order. The list sets identity: equals compares lists, and both
 * the cache key and the hash come from the list's hashCode.
 */
package app.transform

import android.graphics.Bitmap
import app.image.BitmapInterceptor
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class TransformationChain(private val transformations: List<BitmapInterceptor>) : BitmapTransformation() {

	private val key: ByteArray
	private val keyHash: Int

	override
	fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update(key)
	}

	public override
	/**
	 * pool and the output size go unused; interceptors see only the bitmap.
	 */
	fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
		var result = source
		transformations.forEach {
			result = it.transform(result)
		}
		return result
	}

	override
	fun equals(other: Any?): Boolean {
		return other is TransformationChain && other.transformations == transformations
	}

	override
	fun hashCode(): Int {
		return keyHash
	}

	companion object {
		private const val _ID = "vector.glide.transformation.interceptors.1"
		private val _ID_BYTES = _ID.toByteArray(Key.CHARSET)
	}

	init {
		// The key is the ID text followed by the decimal list hash, so lists with equal hashes
		// share a disk cache key.
		val transformKey = _ID + transformations.hashCode()
		key = transformKey.toByteArray(Key.CHARSET)
		// This is an offset of the list hash, so equal lists, which hash equally, also give equal
		// chain hashes, as equals requires.
		keyHash = transformations.hashCode() - 1802315006
	}
}
