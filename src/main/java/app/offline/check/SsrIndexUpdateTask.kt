/*
 * Downloads the SSR index page for one project, hashes it, and overwrites the index file on disk
 * only when its MD5 differs from the stored copy. The OkHttp callback is bridged into the
 * coroutine with suspendCancellableCoroutine, and run then branches on the result. Most outcomes
 * send a "fl_resource_download_result" event, then either notify the listener of success or pass
 * the project to callback.handleFailure. When the project's built path no longer matches the
 * stored project, updateConfig replaces the stored entry under the store's ssrLock after the new
 * file has been written.
 */
package app.offline.check

import app.device.Md5Utils
import app.ipc.ExceptionMessageKt
import app.logging.LogFacade
import app.logging.ParamsHolder
import app.logging.FileUtilsKt
import app.logging.WebViewPathsKt
import app.locator.ImplLocator
import app.network3.OkHttpClientHolder
import app.offline.OfflineManager
import app.params.ReportParams
import app.util.PayUtilsKt
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject
import java.io.File
import java.io.IOException
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import offline.resource.fetch.SSRFetchListenerWrapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import kotlin.text.Charsets

class SsrIndexUpdateTask(
    private val project: SSRProject,
    private val callback: SSRFetchListenerWrapper
) : Task2 {
    override suspend fun run() {
        LogFacade.logger.i(LOG_TAG, "run, project:${PayUtilsKt.buildProjectKey(project)}")
        // Missing id or web fall back to empty strings, so the report parameters below always get
        // a value.
        val id = project.id ?: ""
        val pageUrl = project.web ?: ""
        try {
            // An unparseable address fails at once, and no report event is sent for it.
            val httpUrl = pageUrl.toHttpUrlOrNull() ?: run {
                callback.handleFailure(
                    project,
                    IllegalArgumentException("$LOG_TAG, httpUrl is null, return.")
                )
                return
            }
            val request = buildRequest(httpUrl)
            // Resumes with null on network failure, so handleFailure and the report event have
            // already run by the time the null check below returns.
            val response: Response? = suspendCancellableCoroutine { cont ->
                OkHttpClientHolder.okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        callback.handleFailure(
                            project,
                            IOException("$LOG_TAG, get html failure, msg:${e.message}")
                        )
                        val holder = ParamsHolder()
                        holder.params["tag_id"] = id
                        holder.params["page"] = pageUrl
                        holder.params["type"] = "ssr_index"
                        holder.params["error_message"] = e.message ?: ""
                        val params = holder.params
                        val event = ImplLocator.getService("fl_resource_download_result")
                        event.putAll(params)
                        LogFacade.logger.d(
                            "offline-resource:StatisticReport",
                            "report[fl_resource_download_result] params -> $params"
                        )
                        event.send()
                        cont.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        LogFacade.logger.i(LOG_TAG, "onResponse, code:${response.code}")
                        // The body is not read here; a successful body is read later with
                        // string(), which also closes it.
                        cont.resume(response)
                    }
                })
            }
            if (response == null) {
                return
            }

            if (response.isSuccessful) {
                val body = response.body?.string()
                if (body != null) {
                    val curMd5 = Md5Utils.md5Hex(body.toByteArray(Charsets.UTF_8))
                    // The stored project is looked up by id so that prevMd5 hashes the index file
                    // now on disk at the stored project's path, not at this project's path.
                    val targetProject =
                        OfflineManager.store.findSsrProjectById(project.id ?: "")
                    val prevMd5 = Md5Utils.md5Hex(
                        FileUtilsKt.readText(
                            WebViewPathsKt.getSsrIndexPath(targetProject?.let { PayUtilsKt.buildProjectPath(it) } ?: "")
                        ).toByteArray(Charsets.UTF_8)
                    )
                    // True when no stored project exists, because null never equals a built path,
                    // or when the stored project builds a different path from this one.
                    val isUpdateConfig =
                        PayUtilsKt.buildProjectPath(project) != targetProject?.let { PayUtilsKt.buildProjectPath(it) }
                    LogFacade.logger.i(
                        LOG_TAG,
                        "localMd5 is $prevMd5 and curMd5 is $curMd5"
                    )
                    // Equal hashes skip the write entirely, so an unchanged page causes no disk
                    // work and no onStart.
                    if (prevMd5 != curMd5) {
                        // The new file goes to this project's path, which can differ from the file
                        // hashed above when isUpdateConfig is true.
                        val indexPath = WebViewPathsKt.getSsrIndexPath(PayUtilsKt.buildProjectPath(project))
                        FileUtilsKt.deletePath(indexPath)
                        FileUtilsKt.writeText(body, indexPath)
                        // Runs only after the new index is in place; it removes the stored entry
                        // with the same id and deletes that entry's old folder.
                        if (isUpdateConfig) {
                            updateConfig()
                        }
                        // onStart fires only when the content changed, while onSuccess below fires
                        // for both changed and unchanged pages.
                        callback.listener?.onStart(this.project)
                    }
                    val params = mutableMapOf<String, String>()
                    params["tag_id"] = id
                    params["page"] = pageUrl
                    params["type"] = "ssr_index"
                    // An error_code of "0" marks a successful download in the report.
                    params["error_code"] = "0"
                    val event = ImplLocator.getService("fl_resource_download_result")
                    event.putAll(params)
                    LogFacade.logger.d(
                        "offline-resource:StatisticReport",
                        "report[fl_resource_download_result] params -> $params"
                    )
                    event.send()
                    callback.listener?.onSuccess(this.project)
                    // Clears this id from the pending set and the project from the pending config,
                    // as the failure path does.
                    callback.pendingIds.remove(this.project.id ?: "")
                    OfflineManager.store.removePendingSsrProject(this.project)
                } else {
                    callback.handleFailure(
                        project,
                        IllegalStateException("$LOG_TAG, response body is null")
                    )
                    return
                }
            } else {
                // A non-2xx status builds the report from the status code and message. Because the
                // body is never read on this path, close releases the connection.
                val params = mutableMapOf<String, String>()
                params["tag_id"] = id
                params["page"] = pageUrl
                params["type"] = "ssr_index"
                params["error_code"] = "${response.code}"
                params["error_message"] = response.message
                response.close()
                val event = ImplLocator.getService("fl_resource_download_result")
                event.putAll(params)
                LogFacade.logger.d(
                    "offline-resource:StatisticReport",
                    "report[fl_resource_download_result] params -> $params"
                )
                event.send()

                callback.handleFailure(
                    this.project,
                    IllegalStateException(
                        "$LOG_TAG, getSSRHtml, onResponse, fail, code:${response.code}, msg:${response.message}"
                    )
                )
            }
        } catch (e: Throwable) {
            // Any exception from hashing, file I/O, config updates or listener calls ends up here.
            // It is reported without an error_code and passed on with its message appended to the
            // prefix.
            val params = mutableMapOf<String, String>()
            params["tag_id"] = id
            params["page"] = pageUrl
            params["type"] = "ssr_index"
            params["error_message"] = e.message ?: ""
            val event = ImplLocator.getService("fl_resource_download_result")
            event.putAll(params)
            LogFacade.logger.d(
                "offline-resource:StatisticReport",
                "report[fl_resource_download_result] params -> $params"
            )
            event.send()

            callback.handleFailure(
                this.project,
                IllegalStateException(
                    ExceptionMessageKt.appendMessage(e, StringBuilder("$LOG_TAG, getSSRHtml, onFailure, msg:"))
                )
            )
        }
    }

    /**
     * Adds five public report parameters to the page URL while keeping its existing query; a
     * missing parameter is sent as an empty value. For example, a page with "?a=1" becomes
     * "?a=1&pf=…&verc=…&cou=…&lan=…&uid=…".
     */
    private fun buildRequest(url: HttpUrl) = url.newBuilder().apply {
        val publicParams = ReportParams.getParams()
        addQueryParameter("pf", publicParams["pf"].orEmpty())
        addQueryParameter("verc", publicParams["verc"].orEmpty())
        addQueryParameter("cou", publicParams["cou"].orEmpty())
        addQueryParameter("lan", publicParams["lan"].orEmpty())
        addQueryParameter("uid", publicParams["uid"].orEmpty())
    }.build().let { httpUrl ->
        Request.Builder()
            .url(httpUrl)
            .get()
            .build()
    }

    // Replaces the stored project with the same id and deletes its old index folder.
    private fun updateConfig() {
        val store = OfflineManager.store
        // The whole load-modify-save sequence runs under ssrLock, so it cannot interleave with
        // other holders of that lock.
        store.ssrLock.withLock {
            // With no saved config, a new one is saved holding only this project, and no folder is
            // deleted.
            val targetConfig = store.loadLocalSsrConfig() ?: run {
                store.saveLocalSsrConfig(
                    SSRConfig(projects = mutableListOf(project))
                )
                return
            }
            // A config whose project list is null is left unchanged and not saved.
            val projects = targetConfig.projects as MutableList<SSRProject>? ?: return
            val iterator = projects.iterator()
            while (iterator.hasNext()) {
                val localProject = iterator.next()
                // Only the first entry with a matching id is removed, and the loop stops there.
                if (localProject.id == project.id) {
                    iterator.remove()
                    val projectPath = PayUtilsKt.buildProjectPath(localProject)
                    // The old folder path is built from filesDir plus "webview/ssr_index" and the
                    // old project's path, so it points at the stale entry's directory.
                    FileUtilsKt.deletePath(File(OfflineManager.context.filesDir.absolutePath + "/webview/ssr_index").absolutePath + File.separator + projectPath)
                    break
                }
            }
            // The new project is appended to the end of the list, so its position moves even when
            // it only replaces an existing entry.
            projects.add(project)
            OfflineManager.store.saveLocalSsrConfig(targetConfig)
        }
    }

    companion object {
        /**
         * Used both as the log tag and as the prefix of every failure message passed to
         * handleFailure.
         */
        private const val LOG_TAG = "offline-resource:CheckAndUpdateSSRTask"
    }
}
