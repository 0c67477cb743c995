/*
 * Validates a picked photo or video against the limits configured on an UploadMediaView and, if it
 * passes, shows it there as a rounded preview. load is a suspend function that first copies the
 * Uri into a cached file on the IO dispatcher, then reads its type, duration and size from that
 * file. A rejected file gets a message page and leaves the view untouched. An accepted one sets
 * mediaPath before Glide loads it, then marks the view as not needing upload. Any exception is
 * logged and swallowed, so the caller never sees a failure.
 */
package app.upload

import android.net.Uri
import app.util.calculateScale as dpToPx
import app.log2.AppLogger
import app.media3.copyUriToCache
import app.media3.getFolderSize
import app.page.SimpleTextPage
import app.upload2.MediaUtil
import app.util.AppUtils
import app.util.calculateScale
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.dradalio.app.widgets.upload.UploadMediaView
import com.dradalio.app.widgets.upload.UploadState
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

internal class MediaPreviewLoader(private val mediaView: UploadMediaView, private val uri: Uri) {

    suspend fun load() {
        try {
            // The copy runs off the calling thread; a null result ends load quietly, with no
            // message to the user.
            val path = withContext(Dispatchers.IO) {
                uri.copyUriToCache()
            } ?: return

            val isVideo = MediaUtil.isVideoFile(path)

            // Duration is reported in milliseconds, the limits are in seconds
            val duration = if (isVideo)
                // Integer division truncates, so a 15999 ms clip counts as 15 s and still passes
                // an upper limit of 15.
                MediaUtil.getVideoDuration(path).toInt() / 1000
            else
                0

            AppLogger.backend.logger().d("UploadMediaView", "isVideo:$isVideo thread:${Thread.currentThread().name}")

            var options = RequestOptions()
                .placeholder(R.drawable.da)

            // Size limits are given in megabytes
            val size = File(path).getFolderSize()
            // Videos must meet both the duration range and the thumbnailSize cap, while images are
            // checked only against maxImageSize.
            if (isVideo) {
                AppLogger.backend.logger().d("UploadMediaView", "duration:$duration")
                if (duration in mediaView.minVideoDuration..mediaView.maxVideoDuration && size <= mediaView.thumbnailSize * 1024 * 1024) {
                    // Asks Glide for the frame at time 0, so the preview of a video is its first
                    // frame.
                    options = options.frame(0L)
                } else {
                    AppLogger.backend.logger().d("UploadMediaView", "video duration:$duration size:$size is not suitable")
                    // Returning here skips setting mediaPath and the upload state.
                    SimpleTextPage(mediaView.context, String.format(AppUtils.appContext.getString(R.string.zm), mediaView.minVideoDuration.toString(), mediaView.maxVideoDuration.toString() + "s", mediaView.thumbnailSize.toString() + "M")).show()
                    return
                }
            } else {
                if (size > mediaView.maxImageSize * 1024 * 1024) {
                    SimpleTextPage(mediaView.context, String.format(AppUtils.appContext.getString(R.string.tz), mediaView.maxImageSize.toString() + "M")).show()
                    return
                }
            }

            // Glide loads from mediaPath, so it must be assigned before the request below.
            mediaView.mediaPath = path
            // Both branches derive the corner radius from 25.
            val scale = if (mediaView.isInEditMode) dpToPx(25) else 25.calculateScale()
            Glide.with(mediaView.context)
                .applyDefaultRequestOptions(options)
                .load(mediaView.mediaPath)
                .transform(CenterCrop(), RoundedCorners(scale))
                .into(mediaView.photoNIV)
            // Runs only after a successful check and Glide request setup.
            mediaView.applyUploadState(UploadState.NO_NEED_UPLOAD)
        } catch (ex: Exception) {
            // Any failure after the copy, including in Glide setup, ends here and leaves the
            // upload state unchanged.
            AppLogger.backend.logger().e("UploadMediaView", "updateUI error ${ex.message}")
            ex.printStackTrace()
        }
    }
}
