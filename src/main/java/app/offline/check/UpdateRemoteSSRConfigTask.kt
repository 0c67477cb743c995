/*
 * Fetches the remote SSR config for one project, records the request result as a statistic, and
 * launches index-update tasks for the projects it finds. run() calls the offline resource API with
 * the base URL plus cache path and a key built from the project. OfflineManager.checkingIds is a
 * shared set that stops duplicate checks: if an id is already present, the callback gets onError;
 * otherwise the id is added and the set is handed to the wrapped callback. Each failure path,
 * whether an HTTP error or a thrown exception, reports, logs and calls onError.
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
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject
import offline.resource.fetch.SSRFetchListener
import offline.resource.fetch.SSRFetchListenerWrapper
import retrofit2.Response

internal class UpdateRemoteSSRConfigTask(val project: SSRProject, val callback: SSRFetchListener?) : Task2 {
	override suspend fun run() {
		try {
			val response = ApiCreator.getService(OfflineResourceApi::class.java).fetchSsrConfig(OfflineManager.resourceConfig.resourceBaseUrl + OfflineManager.resourceConfig.cachePath, PayUtilsKt.buildProjectKey(project))
			val ssrCfg = response.body()
			// Success needs all three conditions: an HTTP success, a body that is present, and the
			// body's own success flag.
			if (response.isSuccessful && ssrCfg != null && ssrCfg.isSuccessful) {
				report(SuccessParamsSetter)
				// A null data field does not count as empty: the requested project itself is sent
				// to index update.
				val curConfig = ssrCfg.data ?: run {
					// A null id maps to "", so every project without an id shares one entry in
					// checkingIds.
					if (OfflineManager.checkingIds.contains(project.id ?: "")) {
						val message = "it is checking ssr, project:${project.id}"
						LogFacade.getLogger().warn("OfflineTaskManager", message)
						callback?.onError(project, IllegalStateException(message))
					} else {
						ConfigTaskLauncher.launch(SsrIndexUpdateTask(project, SSRFetchListenerWrapper(callback, OfflineManager.checkingIds.apply { add(project.id ?: "") })))
					}
					LogFacade.getLogger().warn("offline-resource:UpdateRemoteSSRConfigTask", "getSSRConfig, onResponse, curConfig is null")
					return
				}
				val projects = curConfig.projects
				// A null or empty list finishes with onSuccess and launches nothing.
				if (projects == null || projects.isEmpty()) {
					callback?.onSuccess(project)
					return
				}
				// This stays false when no listed project has the same web as the request. For
				// example, three projects with none matching end in onSuccess for the requested
				// project.
				var emptySuccess = false
				projects.forEach { ssrProject ->
					if (ssrProject.web == project.web) {
						if (OfflineManager.checkingIds.contains(ssrProject.id ?: "")) {
							val message = "it is checking ssr, project:${ssrProject.id}"
							LogFacade.getLogger().warn("OfflineTaskManager", message)

							callback?.onError(ssrProject, IllegalStateException(message))
						} else {
							ConfigTaskLauncher.launch(SsrIndexUpdateTask(ssrProject, SSRFetchListenerWrapper(callback, OfflineManager.checkingIds.apply { add(ssrProject.id ?: "") })))
						}
						// This is set even when the match was skipped as already checking, so
						// onSuccess never follows that onError.
						emptySuccess = true
					}
				}
				if (!emptySuccess) {
					callback?.onSuccess(project)
				}
			} else {
				report(ErrorParamsSetter(response))
				LogFacade.getLogger().warn("offline-resource:UpdateRemoteSSRConfigTask", "getSSRConfig, onResponse, code:${response.code()}, msg:${response.message()}, status:${ssrCfg?.status}, msg:${ssrCfg?.msg}")
				callback?.onError(project, IllegalStateException(response.message()))
			}
		} catch (throwable: Throwable) {
			report(ExceptionParamsSetter(throwable))
			LogFacade.getLogger().exception("offline-resource:UpdateRemoteSSRConfigTask", "onFailure, msg:${throwable.message}", throwable)
			// Only the message reaches the callback, wrapped in a new IllegalStateException; the
			// original throwable is not passed on.
			callback?.onError(project, IllegalStateException(throwable.message))
		}
	}

	// Sends the "fl_resource_request_result" statistic with the params filled in by the setter
	private fun report(setter: (ParamsHolder) -> Unit) {
		val holder = ParamsHolder()
		setter(holder)
		val event = ImplLocator.getService("fl_resource_request_result")
		event.putAll(holder.params)
		LogFacade.getLogger().debug("offline-resource:StatisticReport", "report[fl_resource_request_result] params -> ${holder.params}")
		event.send()
	}

	private class ExceptionParamsSetter(val e: Throwable) : (ParamsHolder) -> Unit {
		override fun invoke(holder: ParamsHolder) {
			holder.params["type"] = "ssr"
			holder.params["error_message"] = e.message ?: ""
		}
	}

	/**
	 * Records the HTTP status code and message for a response that failed any of the three success
	 * checks.
	 */
	private class ErrorParamsSetter(val response: Response<ResponseEntry<SSRConfig>>) : (ParamsHolder) -> Unit {
		override fun invoke(holder: ParamsHolder) {
			holder.params["type"] = "ssr"
			holder.params["error_code"] = response.code().toString()
			holder.params["error_message"] = response.message()
		}
	}

	private object SuccessParamsSetter : (ParamsHolder) -> Unit {
		override fun invoke(holder: ParamsHolder) {
			holder.params["type"] = "ssr"
			// "0" marks success; no error_message is set.
			holder.params["error_code"] = "0"
		}
	}
}
