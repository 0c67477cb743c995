/*
 * Starts the file upload once the server returns upload targets. Only the first UploadInfo is
 * used, and its putUrl receives the file at filePath. Progress and the final result flow back
 * through callback with that same UploadInfo.
 */
package app.upload2

import com.dradalio.app.model.main.me.UploadInfo
import com.dradalio.app.model.main.me.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class UploadListCallback(
    private val scope: CoroutineScope,
    private val filePath: String?,
    private val callback: ((status: UploadStatus, value: Int, data: UploadInfo?) -> Unit)?
) : (List<UploadInfo>?) -> Unit {
    override fun invoke(data: List<UploadInfo>?) {
        // A null or empty list does nothing, so callback is never told about it.
        data?.let {
            it.getOrNull(0)?.let { uploadInfo ->
                scope.launch {
                    // A null filePath passes a null File on to FileUploadFlow.
                    val file = filePath?.let { File(it) }
                    withContext(Dispatchers.IO) {
                        FileUploadFlow(file = file,
                            resultCallback = { success ->
                                callback?.invoke(
                                    if (success) UploadStatus.SUCCESS else UploadStatus.FAILURE,
                                    if (success) 100 else 0,
                                    uploadInfo
                                )
                            },
                            uploadUrl = uploadInfo.putUrl,
                            progressCallback = { progress ->
                                callback?.invoke(
                                    UploadStatus.UPLOADING,
                                    progress,
                                    uploadInfo
                                ) // 调用回调函数，传递进度
                            }).invoke()
                    }
                }
            }
        }
    }
}
