/*
 * Holds the form state for publishing a post, including title, description, price, the chosen
 * media file and upload status, and turns that file into an upload. Videos are compressed with a
 * quality picked from file size, while images are re-encoded as JPEG off the main thread. Both
 * paths return the pair produced by the upload helpers. resetUpload clears the uploading flag and
 * the loading dialog after an attempt.
 */
package app.post.publish

import androidx.annotation.StringRes
import com.dradalio.app.R
import com.dradalio.app.model.main.post.ResourceType
import app.config.ChatConfig2
import app.overlay.LoadingDialog
import app.media3.MediaUtilsKt.getFolderSize
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import core.UploadPaths
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.livedata.BooleanLiveData
import app.livedata.ObservableValue
import app.livedata.StringLiveData
import app.upload2.CompressAndUploadVideoWithResult
import app.upload2.MediaUtil
import app.upload2.UploadFileResultCoroutine
import app.sns.feed.PackListRepository
import app.util.AppUtils
import app.util.showToastFromObject
import app.base.BaseViewModel

class PostPublishViewModel : BaseViewModel() {
    val titleInput = StringLiveData("")
    val descriptionInput = StringLiveData("")
    //字数统计
    val wordCountText = ObservableValue<CharSequence>(
        String.format("(%d/300)", 0)
    )
    //价格
    val priceText = StringLiveData(
        String.format(AppUtils.appContext.getString(R.string.u1), 0.5)
    )
    /** The price sent with the post: the recommended one once the server gives it. */
    var price: String = "0.5"
    val submitEnabled = BooleanLiveData(false)
    // 是否正在上传
    var isUploading: Boolean = false
    val showError = BooleanLiveData(false)
    var uploadJob: Job? = null
    // 错误信息
    @StringRes
    var errorMessageRes: Int = 0
    var cache: PackListRepository = PackListRepository()
    var maxRetry: Int = 0
    var retryCount: Int = 0
    // 弹窗
    var dialog: LoadingDialog? = null
    // 当前媒体文件
    var content:String? = null

    /**
     * Anything MediaUtil does not report as a video is treated as an image.
     */
    suspend fun fetchResourceType(): ResourceType =
        if(MediaUtil.isVideoFile(content)){
            ResourceType.VIDEO
        } else{
            ResourceType.IMG
        }

    fun updateSubmitEnabled(): Boolean {
        val enabled = (content?.isNotEmpty() ?: false) && !titleInput.value.orEmpty().isNotEmpty()
        submitEnabled.value = enabled
        return enabled
    }

    /**
     * Dismisses the dialog and then drops the reference, so the view model keeps no closed dialog.
     */
    fun resetUpload(msg: String?) {
        isUploading = false
        showToastFromObject(msg)
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The image step before the upload: the picture re-encoded as a JPEG in the upload cache. A file
     * that is no readable picture goes as it is.
     */
    fun compressImage(pathUri: String): String {
        val bitmap = BitmapFactory.decodeFile(pathUri) ?: return pathUri
        val file = File(UploadPaths.CACHE_DIR, "post_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file.path
    }

    suspend fun uploadMedia(pathUri: String): Pair<String?, String?> {
        if (MediaUtil.isVideoFile(pathUri)) {   // 视频
            val videoSize = getFolderSize(File(pathUri))
            // Bigger files get a lower quality value: 100 MB (104857600 bytes) up to the
            // configured maximum gives 30, 30 to 100 MB gives 35, 20 to 30 MB gives 40, and
            // anything else gives 50. For example, 50 MB lands on 35. The bounds are inclusive, so
            // exactly 100 MB takes the first branch.
            val quality = if (videoSize <= ChatConfig2.INSTANCE.maxVideoSizeMb * 1024 * 1024 && videoSize >= 104857600) {
                30
            } else if (videoSize <= 104857600 && videoSize >= 31457280) {
                35
            } else if (videoSize <= 31457280 && videoSize >= 20971520) {
                40
            } else {
                50
            }
            // Only error code 10001 sets errorMessageRes; other codes leave it unchanged.
            val videoResult = CompressAndUploadVideoWithResult(pathUri, { _, code, msg ->
                if (code == 10001) errorMessageRes = R.string.zl
            }, "post_video", quality)
            return videoResult.compressAndUpload()
        } else {   // 图片
            // Decoding and writing the bitmap is file work, so it runs on the IO dispatcher. The
            // resulting path, or the original one when the file cannot be decoded, is what gets
            // uploaded.
            val path = withContext(Dispatchers.IO) {
                compressImage(pathUri)
            }
            val imageResult = UploadFileResultCoroutine(path, "post_img")
            return imageResult.upload()
        }
    }

}
