/*
 * Fetches the remote offline resource config by posting the serialized local config to a diff
 * endpoint, then saves the result as pending and launches follow-up tasks. run() goes in order:
 * load and serialize the local config, call OfflineResourceApi, and report the outcome. It then
 * sorts and saves the remote projects, launches a ResourceCheckTask per project when
 * isFetchAfterInit is true, and launches one DeleteResourceTask for the deletes list. Each outcome
 * sends one fl_resource_request_result event through reportRequestResult, with a nested report
 * object filling its parameters. Follow-up tasks go through ConfigTaskLauncher, so run() returns
 * without waiting for them.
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
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig
import retrofit2.Response

private const val TAG = "offline-resource:FetchRemoteResourceConfigTask"

class FetchResourceConfigTask(private val isFetchAfterInit: Boolean) : Task {
    override suspend fun run() {
        try {
            val localConfig = OfflineManager.store.loadLocalResourceConfig()
            // With no local config, the request carries an empty string instead of JSON.
            val localConfigJson = localConfig?.let { PayUtilsKt.serializeProjects(it) } ?: ""
            // AppInitializer puts the host in resourceBaseUrl and the resource path in ssrBaseUrl.
            val diffUrl = OfflineManager.resourceConfig.resourceBaseUrl +
                          OfflineManager.resourceConfig.ssrBaseUrl
            val response: Response<ResponseEntry<ResourceConfig?>> =
                ApiCreator.getService(OfflineResourceApi::class.java)
                    .fetchResourceConfig(diffUrl, localConfigJson)

            // Both the HTTP status and the body's own flag must hold; for example, HTTP 200 with a
            // failed body falls through to the error report with error_code "200".
            if (response.isSuccessful && response.body()?.isSuccessful == true) {
                // The success event is sent before the data check, so a response with null data
                // still reports error_code 0.
                reportRequestResult(ResourceSuccessReport)
                val curConfig = response.body()?.data
                if (curConfig == null) {
                    LogFacade.logger.warn(TAG, "getResourceConfig, onResponse, curConfig is null")
                    return
                }

                // Projects are sorted in place, so the saved pending config and the launched check
                // tasks see the same order.
                curConfig.projects?.let { it.sort() }

                with(OfflineManager) {
                    val remoteConfig = curConfig
                    // The pending config is stored when projects or deletes is non-empty; with
                    // both null or empty, only a warning is logged, yet the launch steps below
                    // still run.
                    if (remoteConfig.projects?.isNotEmpty() == true) {
                        store.savePendingResourceConfig(remoteConfig)
                    } else if (remoteConfig.deletes?.isNotEmpty() == true) {
                        store.savePendingResourceConfig(remoteConfig)
                    } else {
                        LogFacade.logger.warn(
                            "offline-resource:OfflineConfigCenter", "updateResourceConfig, remoteConfig.projects " +
                                  "and deletes isNullOrEmpty."
                        )
                    }

                    // 为每个待处理的项目启动资源检查任务。
                    val pendingProjects = curConfig.projects
                    // return@with leaves only the with block, so the delete step below still runs;
                    // an empty list passes this check and simply launches nothing.
                    if (pendingProjects == null) {
                        return@with
                    }

                    // When isFetchAfterInit is false, the pending config is still saved, but no
                    // check task starts.
                    if (!isFetchAfterInit) {
                        LogFacade.logger.warn(
                            TAG,
                            "handleResourcePendingProjects, isFetchAfterInit false"
                        )
                        return@with
                    }

                    for (project in pendingProjects) {
                        val indexTask = ResourceCheckTask(project, null)
                        ConfigTaskLauncher.launch(indexTask)
                    }
                }

                // 进行离线资源删除任务。
                val deleteProjects = curConfig.deletes
                // Deletion launches for any non-null deletes list, including an empty one,
                // whatever isFetchAfterInit is.
                if (deleteProjects != null) {
                    ConfigTaskLauncher.launch(DeleteResourceTask(deleteProjects))
                }
                return
            }

            reportRequestResult(ResourceErrorReport(response))
            var msg = "getResourceConfig, onResponse, code:${response.code()}, msg:${response.message()}, "
            msg += "status:${response.body()?.status}, msg:${response.body()?.msg}"
            LogFacade.logger.warn(TAG, msg)
        } catch (e: Throwable) {
            // Any throwable from loading, serializing or the request lands here; this report
            // carries no error_code key.
            reportRequestResult(ResourceExceptionReport(e))
            LogFacade.logger.exception(TAG, "getResourceConfig, onFailure, msg:" + e.message, e)
        }
    }

    // 上报 fl_resource_request_result 事件。
    private fun reportRequestResult(report: (ParamsHolder) -> Unit) {
        // The report function fills a fresh holder, whose params are then copied into the event
        // looked up by name, logged and sent.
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


    object ResourceSuccessReport : Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "resource")
            p1.params.put("error_code", "0")
        }
    }

    /**
     * Example: an HTTP 404 yields error_code "404" and error_message set to the response's status
     * message.
     */
    class ResourceErrorReport(private val response: Response<ResponseEntry<ResourceConfig?>>) :
        Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "resource")
            p1.params.put("error_code", response.code().toString())
            p1.params.put("error_message", response.message())
        }
    }

    class ResourceExceptionReport(private val exception: Throwable) :
        Function1<ParamsHolder, Unit> {
        override fun invoke(p1: ParamsHolder) {
            p1.params.put("type", "resource")
            p1.params.put("error_message", exception.message.orEmpty())
        }
    }
}
