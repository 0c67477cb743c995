package media

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.upload.MediaPreviewLoader
import app.upload.UploadPhotoItem
import app.upload.VideoPreviewLoader
import com.dradalio.app.widgets.upload.UploadMediaView
import com.dradalio.app.widgets.upload.UploadVideoView
import kotlinx.coroutines.launch

/**
 * Takes the uri picked for a video or media tile and loads its preview in the tile's scope; a
 * cancelled pick (null) does nothing.
 */
class MediaResultCallback(private val item: UploadPhotoItem) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        val uri = result ?: return
        item.mScope.launch {
            when (item) {
                is UploadVideoView -> VideoPreviewLoader(item, uri).load()
                is UploadMediaView -> MediaPreviewLoader(item, uri).load()
            }
        }
    }
}
