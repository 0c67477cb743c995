/*
 * Uploads app logs for feedback: asks the upload API for a target URL under a fresh random zip
 * name, zips the log folders and the SDK log file, uploads the zip there and returns a fixed
 * storage URL. A mutex serializes getUploadLogUrl because the zip name sits in a shared field that
 * zipAndUploadLogs reads later. A missing URL, a failed zip or an exception caught in
 * getUploadLogUrl gives an empty string.
 */
package app.upload2

import android.util.Log
import app.api.ApiServiceFactory
import app.log2.AppLogger
import app.net.service.UploadLogApi
import app.util.AppUtils
import app.util3.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

object UploadLogUtil {
    private val externalFilesDir = AppUtils.appContext.getExternalFilesDir(
        null
    )

    private var zipFileName: String = ""
    private val uploadMutex = Mutex()
    val uploadLimiter = NetworkClient(4)

    suspend fun getUploadLogUrl(): String {
        uploadMutex.withLock {
            try {
                // A new name each call, so concurrent uploads under the lock never overwrite each
                // other's zip.
                zipFileName = UUID.randomUUID().toString() + ".zip"
                ApiServiceFactory
                    .getService(UploadLogApi::class.java)
                    .uploadTmp("tmp/recycle/1m/client/upload/demoapp/feedback/$zipFileName")
                    .data
                    ?.url?.let { return zipAndUploadLogs(it) }
            } catch (e: Exception) {
                AppLogger.backend.logger.error("UploadLogUtil", "getUploadLogUrl e:", e)
            }
        }
        return ""
    }

    /**
     * Reads zipFileName, so it must follow getUploadLogUrl; called directly it uses whatever name
     * was set last.
     */
    suspend fun zipAndUploadLogs(url: String): String {
        val logDir = "$externalFilesDir${File.separator}log"
        val rLogDir = "$externalFilesDir${File.separator}RLog"
        val agorasdkLogFile = "$externalFilesDir${File.separator}agorasdk.log"
        val output = File("$externalFilesDir${File.separator}$zipFileName").absolutePath


        val files = mutableListOf<String>()
        files.add(File(logDir).absolutePath)
        files.add(File(rLogDir).absolutePath)
        files.add(File(agorasdkLogFile).absolutePath)

        // Zipping and uploading run on the IO dispatcher, and the block's last value is the
        // returned string.
        return withContext(Dispatchers.IO) {
            val zipRet = FileUtils2.instance.zipFiles(files, output)
            if (!zipRet) {
                Log.w("UploadLogUtil", "zip log fail")
                return@withContext ""
            }
            val zipFile = File(output)
            Log.i("UploadLogUtil", "zip log Success file size = ${zipFile.length()}")
            withContext(Dispatchers.IO) {
                FileUploadFlow(zipFile, null, url, null).invoke()
            }
            "http://storage.example/tmp/recycle/1m/client/upload/demoapp/feedback/$zipFileName"
        }
    }
}
