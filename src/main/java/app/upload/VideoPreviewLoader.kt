/*
 * Checks a picked video against fixed limits and, if it passes, shows its first frame as a rounded
 * preview on an UploadVideoView. The Uri is copied to a cached file on the IO dispatcher, then its
 * duration and size are read from that file. There is no try/catch here, so exceptions reach the
 * caller.
 */
package app.upload

import android.net.Uri
import app.log2.AppLogger
import app.media3.copyUriToCache
import app.media3.getFolderSize
import app.page.SimpleTextPage
import app.upload2.MediaUtil
import app.util.AppUtils
import app.util.calculateScale
import com.bumptech.glide.Glide
import com.dradalio.app.R
import com.dradalio.app.widgets.upload.UploadState
import com.dradalio.app.widgets.upload.UploadVideoView
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

internal class VideoPreviewLoader(private val videoView: UploadVideoView, private val uri: Uri) {

    suspend fun load() {
        val path = withContext(Dispatchers.IO) {
            uri.copyUriToCache()
        } ?: return

        // Kept in milliseconds, unlike the other loader, so the limits below are given in ms.
        val duration = MediaUtil.getVideoDuration(path).toInt()
        val size = File(path).getFolderSize()

        // Accepts videos from 10 up to under 16 seconds and at most 30 MB
        if (duration in 10000..15999 && size <= 30 * 1024 * 1024) {
            // Set before the Glide request, which loads from videoPath.
            videoView.videoPath = path
            Glide.with(videoView.context)
                .applyDefaultRequestOptions(RequestOptions().frame(0L).placeholder(R.drawable.db))
                .load(videoView.videoPath)
                .transform(CenterCrop(), RoundedCorners(6.calculateScale()))
                .into(videoView.photoNIV)
            videoView.applyUploadState(UploadState.NO_NEED_UPLOAD)
            // Cleared only on acceptance; a rejected video leaves this flag as it was.
            videoView.deleteVideo = false
        } else {
            AppLogger.backend.logger().d("UploadVideoView", "video duration:$duration is not suitable")
            // Reuses the same message string as the media loader, filled with these fixed limits.
            SimpleTextPage(videoView.context, String.format(AppUtils.appContext.getString(R.string.zm), "10", "15s", "30M")).show()
        }
    }
}
