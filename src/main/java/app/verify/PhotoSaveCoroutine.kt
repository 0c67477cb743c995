/*
 * Takes a verification photo into a timestamped JPEG in the app cache, then rewrites it upright
 * and mirrored before opening the next verification screen with its path. save gives CameraX a
 * callback that runs on the main executor. On success, that callback launches an IO coroutine in
 * the activity's lifecycle scope, which decodes and re-encodes off the main thread. The activity's
 * capturing flag is cleared only when processing ends, and capture errors appear as a toast
 * carrying the error code.
 */
package app.verify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.util.AppUtils.appContext
import app.util.showToastFromObject
import com.dradalio.app.R
import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity
import com.dradalio.app.ui.activity.verify.VerifyAccountThirdActivityCreator
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class PhotoSaveCoroutine(private val activity: VerifyAccountSecondActivity) {

    fun save() {
        // Without a bound capture use case, nothing happens and no file is created.
        val imageCapture = activity.imageCapture ?: return
        val cacheDir = appContext.cacheDir
        // Locale.US keeps the formatted time in ASCII digits, so the file name does not vary with
        // the device locale.
        val format = SimpleDateFormat(activity.timePattern, Locale.US)
        val photoFile =
            File(cacheDir, format.format(System.currentTimeMillis()) + ".jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        try {
            imageCapture.takePicture(
                outputOptions, ContextCompat.getMainExecutor(activity),
                PhotoCaptureCallback(activity, photoFile)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class PhotoCaptureCallback(
        private val activity: VerifyAccountSecondActivity,
        private val file: File
    ) :
        ImageCapture.OnImageSavedCallback {

        override fun onError(exception: ImageCaptureException) {
            val msg =
                String.format(appContext.getString(R.string.z3), exception.imageCaptureError)
            showToastFromObject(msg)
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                PhotoProcessor(file, activity).process()
            }
        }

        class PhotoProcessor(
            private val file: File,
            private val activity: VerifyAccountSecondActivity
        ) {
            fun process() {
                val bitmap = BitmapFactory.decodeFile(file.path)
                if (bitmap != null) {
                    val width = bitmap.width
                    val height = bitmap.height
                    val matrix = Matrix()
                    try {
                        // A failed EXIF read falls into the IOException catch, which leaves only
                        // the mirror step below.
                        val systemOrientation = ExifInterface(file.path).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                        // Zero is the undefined orientation and gets no correction.
                        if (systemOrientation > 0) {
                            // Orientation minus one read as bits: transpose, rotate 180, flip
                            val flags = systemOrientation - 1
                            // Example: orientation 6 gives flags 5 (binary 101), so this
                            // flip-and-rotate step and the bit-1 flip both run, netting a
                            // 90-degree clockwise turn; orientation 3 gives flags 2 and only the
                            // 180-degree turn.
                            if ((flags and 4) != 0) {
                                matrix.postScale(-1f, 1f)
                                matrix.postRotate(-90f)
                            }
                            if ((flags and 2) != 0) {
                                matrix.postRotate(180f)
                            }
                            if ((flags and 1) != 0) {
                                matrix.postScale(-1f, 1f)
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // Mirror horizontally
                    matrix.postScale(-1f, 1f)
                    // Filtering smooths the resample, and the source bitmap is recycled right
                    // after because only the transformed copy gets written.
                    val targetFile = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                    bitmap.recycle()
                    // Opening the stream truncates the captured file, so the processed JPEG
                    // replaces it at the same path.
                    val outputStream = BufferedOutputStream(FileOutputStream(file))
                    targetFile.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                    outputStream.use {
                        it.flush()
                        it.close()
                    }
                    targetFile.recycle()
                }
                // This also runs when decoding returned null; in that case the next screen
                // receives the untouched file's path.
                activity.capturing = false

                VerifyAccountThirdActivityCreator.create(file.path).start(activity)
            }
        }
    }
}
