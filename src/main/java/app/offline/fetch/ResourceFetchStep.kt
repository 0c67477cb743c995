package app.offline.fetch

import app.device.Md5Utils
import app.locator.ImplLocator
import app.logging.LogFacade
import app.logging.WebViewPathsKt as ResourcePaths
import app.network3.OkHttpClientHolder
import app.util.AppUtils
import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * First step of a resource flow: puts the project's package (the diff for a patch, else the full
 * zip) at the path ResourceParseStep reads, downloading it unless a file with the right MD5 is
 * already there. A failed download is reported under fl_resource_download_result and fails the
 * flow; otherwise the next step runs.
 */
class ResourceFetchStep(
    private val flow: ResourceFlow
) : ResourceFlow.Step {

    override suspend fun run() {
        val project = flow.project
        val projectId = project.id ?: ""
        // Same choice and naming as ResourceParseStep: a non-empty diffUrl selects the patch.
        val isPatch = !project.diffUrl.isNullOrEmpty()
        val correctMD5 = (if (isPatch) project.diffMD5 else project.fullMD5) ?: ""
        val remoteUrl = (if (isPatch) project.diffUrl else project.fullUrl) ?: ""
        val fileName = if (isPatch) correctMD5 else "$correctMD5.zip"
        val file = File(ResourcePaths.getResourcePath(project.type, fileName))
        LogFacade.logger.i("offline-resource:FetchResourceFlow", "process, projectId:$projectId, url:$remoteUrl")

        // The failed download's code and message, or null when the package is in place.
        val error: Pair<String, String>? = withContext(Dispatchers.IO) {
            if (file.exists() && md5Of(file) == correctMD5) {
                return@withContext null
            }
            try {
                val request = Request.Builder().url(remoteUrl).get().build()
                OkHttpClientHolder.okHttpClient.newCall(request).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        return@withContext response.code.toString() to response.message
                    }
                    file.parentFile?.mkdirs()
                    // Written beside the target first, so a broken transfer never leaves a partial
                    // package under the name the parse step reads.
                    val temp = File(file.absolutePath + ".tmp")
                    temp.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                    file.delete()
                    if (!temp.renameTo(file)) {
                        return@withContext "-1" to "rename failed"
                    }
                    null
                }
            } catch (e: Exception) {
                "-1" to (e.message ?: "")
            }
        }

        if (error != null) {
            val errorMsg = "offline-resource:FetchResourceFlow, download error, code:${error.first}, msg:${error.second}"
            val params = LinkedHashMap<String, String>().apply {
                put("tag_id", projectId)
                put("page", remoteUrl)
                put("type", AppUtils.getMediaTypeName(project.type))
                put("error_code", error.first)
                put("error_message", errorMsg)
            }
            val event = ImplLocator.getService("fl_resource_download_result")
            event.putAll(params)
            LogFacade.logger.d("offline-resource:StatisticReport", "report[fl_resource_download_result] params -> $params")
            event.flush()
            flow.handleError(ResourceFlow.FlowException(errorMsg))
            return
        }
        flow.runSteps()
    }

    private fun md5Of(file: File): String = try {
        Md5Utils.md5Hex(file.readBytes())
    } catch (e: Exception) {
        ""
    }
}
