/*
 * Uploads one file and returns only its public address, or null on every failure path. It sends
 * the file's name, MD5 and size to uploadByMeta and returns showUrl at once when the server marks
 * the entry done. Otherwise FileUploadFlow streams the file to putUrl on the IO dispatcher, and
 * the same metadata is queried again. Both compress-and-upload classes treat a null or blank
 * result from here as an upload failure.
 */
package app.upload2

import app.api.ApiServiceFactory
import app.device.JsonUtils
import app.media3.computeMd5
import app.net.service.UploaderApi
import com.dradalio.app.model.main.me.UploadFileInfo
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 上传文件并返回访问地址（协程版本）
 */
class UploadFileUrlCoroutine(
    private val filePath: String?,
    private val fileName: String?
) {
    /**
     * Returns null for a blank path, a missing file, an unsuccessful response, an absent entry or
     * putUrl, an unconfirmed upload, or any thrown exception.
     */
    suspend fun upload(): String? {
        try {
            if (filePath.isNullOrBlank()) {
                return null
            }

            val file = File(filePath)
            if (!file.exists()) {
                return null
            }

            val fileInfo = UploadFileInfo().apply {
                name = fileName
                md5 = file.computeMd5() ?: ""
                size = file.length()
            }

            val uploadRequest = listOf(fileInfo)
            val response = ApiServiceFactory.getService(UploaderApi::class.java).uploadByMeta(
                JsonUtils.toJson(uploadRequest)
            )

            if (!response.isSuccessful) {
                return null
            }

            // 检查是否已经有文件（已上传）
            var uploadFile = response.data?.getOrNull(0)
            if (uploadFile?.done == 1) {
                return uploadFile.showUrl
            }

            // 未上传，执行上传流
            uploadFile = response.data?.getOrNull(0) ?: return null
            val putUrl = uploadFile.putUrl ?: return null

            // 在协程中执行上传
            withContext(Dispatchers.IO) {
                FileUploadFlow(
                    file = file,
                    resultCallback = null,
                    uploadUrl = putUrl,
                    progressCallback = null
                )()
            }

            // 上传完成后再次检查
            val retryResponse = ApiServiceFactory.getService(UploaderApi::class.java).uploadByMeta(
                JsonUtils.toJson(uploadRequest)
            )

            // The confirmation query's first entry must report done == 1, and its showUrl becomes
            // the result.
            uploadFile = retryResponse.data?.getOrNull(0)

            return if (uploadFile?.done == 1) {
                uploadFile.showUrl
            } else {
                null
            }

        } catch (e: Exception) {
            return null
        }
    }
}
