/*
 * Fetches the remote SSR config by posting the serialized local SSR config to a diff endpoint,
 * then saves it as pending and launches index update and delete tasks. run() loads and serializes
 * the local config, calls OfflineResourceApi, reports the outcome and saves the pending config.
 * When isFetchAfterInit is true, it launches an SsrIndexUpdateTask for each project not already in
 * OfflineManager.checkingIds. That set is shared with each task's SSRFetchListenerWrapper, and ids
 * are added to it here before launch. Each outcome sends one fl_resource_request_result event with
 * type ssr through reportRequestResult.
 */
package app.offline.check

import app.logging.LogFacade
import app.logging.ParamsHolder
import app.network3.ApiCreator
import app.network3.OfflineResourceApi
import app.offline.OfflineManager
import app.locator.ImplLocator
import app.util.PayUtilsKt
import com.dradalio.app.sns.feature.nettier.publish.response.ResponseEntry
import com.dradalio.app.sns.feature.offline_resource.model.SSRConfig
import offline.resource.fetch.SSRFetchListenerWrapper
import retrofit2.Response

private const val TAG = "offline-resource:FetchRemoteSSRConfigTask"

class FetchSsrConfigTask(private val isFetchAfterInit: Boolean) : Task {
    override suspend fun run() {
        try {
            val localSSRConfig = OfflineManager.store.loadLocalSsrConfig()
            // With no local SSR config, an empty string is sent instead of JSON.
            val SSRConfigJson = localSSRConfig?.let { PayUtilsKt.serializeSSRProjects(it) } ?: ""
            // AppInitializer puts the host in resourceBaseUrl and the SSR path in cachePath.
            val diffUrl = OfflineManager.resourceConfig.resourceBaseUrl +
                          OfflineManager.resourceConfig.cachePath
            val response = ApiCreator.getService(OfflineResourceApi::class.java)
                .fetchSsrConfig(diffUrl, SSRConfigJson)

            // Requires both HTTP success and the body's flag; failing either goes to
            // SsrErrorReport below, e.g. HTTP 200 with a failed body reports error_code "200".
            if (response.isSuccessful && response.body()?.isSuccessful == true) {
                // Reported before the data check, so a null-data body still counts as error_code
                // 0.
                reportRequestResult(SsrSuccessReport)
                val curConfig = response.body()?.data
                if (curConfig == null) {
                    LogFacade.logger.warn(TAG, "getSSRConfig, onResponse, curConfig is null")
                    return
                }

                with(OfflineManager) {
                    val remoteSSRConfig = curConfig

                    // The pending config is saved if projects or deletes is non-empty; the warning
                    // fires only when both are null or empty, even though its text names only
                    // projects.
                    if (remoteSSRConfig.projects.isNullOrEmpty()) {
                        if (remoteSSRConfig.deletes.isNullOrEmpty()) {
                            LogFacade.logger.warn(
                                "offline-resource:OfflineConfigCenter", "checkConfigDiff, " +
                                                       "remoteSSRConfig.projects isNullOrEmpty."
                            )
                        } else {
                            store.savePendingSsrConfig(remoteSSRConfig)
                        }
                    } else {
                        store.savePendingSsrConfig(remoteSSRConfig)
                    }

                    // When isFetchAfterInit is false, the config is saved but no index task
                    // starts; a null projects list also launches nothing, and the delete step
                    // still runs.
                    if (isFetchAfterInit) {
                        // 为每个未在检查中的 ssr 项目启动索引更新任务。
                        val pendingProjects = curConfig.projects
                        pendingProjects?.forEach { project ->
                            if (OfflineManager.checkingIds.contains(project.id ?: "")) {
                                LogFacade.logger.warn("OfflineTaskManager", "it is checking ssr, project:${project.id}")
                                return@forEach
                            } else {
                                // The id is added before launch, so a later fetch skips this
                                // project for as long as it stays in the set.
                                OfflineManager.checkingIds.add(
                                    project.id ?: "")
                            }
                            // The wrapper is handed the same checkingIds set that the id was just
                            // added to.
                            ConfigTaskLauncher.launch(
                                SsrIndexUpdateTask(
                                    project, callback = SSRFetchListenerWrapper(
                                        null, OfflineManager.checkingIds
                                    )
                                )
                            )
                        }
                    }
                }

                // 进行 ssr 删除任务。
                val deleteProjects = curConfig.deletes
                // Deletion launches for any non-null deletes list, even an empty one, whatever
                // isFetchAfterInit is.
                if (deleteProjects != null) {
                    ConfigTaskLauncher.launch(DeleteSSRTask(deleteProjects))
                }
                return
            }

            reportRequestResult(SsrErrorReport(response))
            var msg = "getSSRConfig, onResponse, code:${response.code()}, msg:${response.message()}, "
            msg += "status:${response.body()?.status}, msg:${response.body()?.msg}"
            LogFacade.logger.warn(TAG, msg)
        } catch (e: Throwable) {
            // This report omits error_code, and a null exception message becomes an empty string.
            reportRequestResult(SsrExceptionReport(e))
            LogFacade.logger.exception(TAG, "onFailure, msg:" + e.message, e)
        }
    }

    // 上报 fl_resource_request_result 事件。
    private fun reportRequestResult(report: (ParamsHolder) -> Unit) {
        // The report function fills a fresh holder, whose params are copied into the event looked
        // up by name, logged and sent.
        val holder = ParamsHolder()
        report(holder)
        val event = ImplLocator.getService("fl_resource_request_result")
        event.putAll(holder.params)
        LogFacade.logger.debug(
            "offline-resource:StatisticReport",
            "report[fl_resource_request_result] params -> ${holder.params}"
        )
        event.send()
    }


    object SsrSuccessReport : Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "ssr")
            p1.params.put("error_code", "0")

        }
    }

    /**
     * Example: HTTP 503 gives error_code "503" and error_message set to the response's status
     * message.
     */
    class SsrErrorReport(private val response: Response<ResponseEntry<SSRConfig?>>) :
        Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "ssr")
            p1.params.put("error_code", response.code().toString())
            p1.params.put("error_message", response.message())

        }
    }

    class SsrExceptionReport(private val exception: Throwable) : Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "ssr")
            p1.params.put("error_message", exception.message.orEmpty())

        }
    }
}
