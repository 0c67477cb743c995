/*
 * Uploads one file through a metadata handshake and returns its public address paired with an
 * error string. The file's name, MD5 and size are sent to uploadByMeta. If the server marks the
 * entry done, its showUrl is returned without sending any bytes. Otherwise FileUploadFlow sends
 * the file to the returned putUrl on the IO dispatcher, and the same metadata is queried again to
 * confirm the upload.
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
 * 上传文件并返回详细结果（协程版本）
 *
 * @param filePath 文件路径
 * @param fileName 文件名（上传到服务器的名称）
 */
class UploadFileResultCoroutine(
    private val filePath: String?,
    private val fileName: String?
) {
    /**
     * The second element is empty on success. "10003" marks a blank path, "10004" a missing file,
     * and "unknown" a rejected request or absent putUrl.
     */
    suspend fun upload(): Pair<String?, String?> {
        try {
            // 参数校验
            if (filePath.isNullOrBlank()) {
                return Pair("", "10003")
            }

            val file = File(filePath)
            if (!file.exists()) {
                return Pair("", "10004")
            }

            // 构建上传请求
            val fileInfo = UploadFileInfo().apply {
                name = fileName
                // A null MD5 is sent as an empty string.
                md5 = file.computeMd5() ?: ""
                size = file.length()
            }

            val uploadRequest = listOf(fileInfo)

            // 请求上传凭证
            val response =
                ApiServiceFactory.getService(UploaderApi::class.java).uploadByMeta(
                    JsonUtils.toJson(uploadRequest)
                )

            if (!response.isSuccessful) {
                return Pair("", "unknown")
            }

            // 检查是否已经有文件（已上传）
            var uploadFile = response.data?.getOrNull(0)
            // done == 1 means the server already has this file, so the transfer is skipped.
            if (uploadFile?.done == 1) {
                return Pair(uploadFile.showUrl, "")
            }

            // 未上传，执行上传流
            uploadFile = response.data?.getOrNull(0)
            val putUrl = uploadFile?.putUrl ?: return Pair("", "unknown")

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
            val retryResponse =
                ApiServiceFactory.getService(UploaderApi::class.java).uploadByMeta(
                    JsonUtils.toJson(uploadRequest)
                )

            // Only the first entry of the confirmation query decides success.
            uploadFile = retryResponse.data?.getOrNull(0)

            return if (uploadFile?.done == 1) {
                Pair(response.data?.getOrNull(0)?.showUrl, "")
            } else {
                // This string joins the first response's status and msg with a comma.
                Pair("", "${response.status},${response.msg}")
            }

        } catch (e: Exception) {
            // Any exception thrown by the steps above becomes an empty address with the
            // exception's message, which may be null.
            return Pair("", e.message)
        }
    }
}
