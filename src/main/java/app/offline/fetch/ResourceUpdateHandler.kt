/*
 * A flow step that records a downloaded offline-resource project locally. It first reports a
 * download-result event with error code "0". Then, under the store's resourceLock, it replaces the
 * project's entry in the saved ResourceConfig, or creates a config holding only this project, and
 * deletes the superseded files. Finally it hands control back through flow.runSteps. Patch versus
 * full is decided by whether diffUrl is present.
 */
package app.offline.fetch

import app.logging.LogFacade
import app.logging.FileUtilsKt.deletePath
import app.logging.WebViewPathsKt.getResourcePath
import app.offline.OfflineManager
import app.locator.ImplLocator
import app.util.AppUtils
import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow
import com.dradalio.app.sns.feature.offline_resource.model.ResourceConfig

class ResourceUpdateHandler(val flow: ResourceFlow): ResourceFlow.Step {

    override suspend fun run() {
        val project = flow.project
        val projectId = project.id.orEmpty()
        val isPatch = !project.diffUrl.isNullOrEmpty()
        // In patch mode the page is diffUrl; in full mode it is fullUrl.
        val page = if (isPatch) project.diffUrl else project.fullUrl
        LogFacade.logger.info("UpdateResourceFlow", "process, projectId:$projectId")

        // report fl_resource_download_result
        val params = mutableMapOf<String, String?>().apply {
            put("tag_id", projectId)
            put("page", page.orEmpty())
            put("page_from", if (isPatch) "patch" else "full")
            put("type", AppUtils.getMediaTypeName(project.type))
            put("error_code", "0")
        }
        val event = ImplLocator.getService("fl_resource_download_result")
        event.putAll(params)
        LogFacade.logger.debug("offline-resource:StatisticReport", "report[fl_resource_download_result] params -> $params")
        event.flush()

        // The lock covers the whole load-modify-save sequence so it cannot interleave with other
        // holders. The finally block releases it even when a step throws.
        OfflineManager.store.resourceLock.lock()
        try {
            val localResourceConfig = OfflineManager.store.loadLocalResourceConfig()
            if (localResourceConfig != null) {
                val localProjects = localResourceConfig.projects
                var oldFilePath = ""
                if (localProjects != null) {
                    // remove record and remember old file
                    val iterator = localProjects.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        // Only the first entry with a matching id is removed. The old file is
                        // remembered only if its fullMD5 differs from the new one; otherwise
                        // oldFilePath stays at its initial value.
                        if (item.id == projectId) {
                            if (item.fullMD5 != project.fullMD5) {
                                oldFilePath = getResourcePath(item.type, item.fullMD5.orEmpty())
                            }
                            iterator.remove()
                            break
                        }
                    }
                    // The project is appended in both cases, whether it replaced an entry or was
                    // absent.
                    localProjects.add(project)
                    OfflineManager.store.saveLocalResourceConfig(localResourceConfig)

                    // Files are deleted only after the config has been saved, so the saved config
                    // already lists the new project before any deletion happens.
                    deletePath(oldFilePath)
                    deletePath("$oldFilePath.zip")
                    LogFacade.logger.info("offline-resource:UpdateResourceFlow", "remove local file:$oldFilePath")

                    if (isPatch) {
                        // In patch mode, the file located by the project's diffMD5 is also removed
                        // once the record is saved.
                        val path = getResourcePath(project.type, project.diffMD5.orEmpty())
                        deletePath(path)
                        LogFacade.logger.info("offline-resource:UpdateResourceFlow", "remove local file:$path")
                    }
                }
            } else {
                LogFacade.logger.info("offline-resource:UpdateResourceFlow", "localResourceConfig is null")
                // With no local config, a new one is saved holding only this project, and no files
                // are deleted.
                val newConfig = ResourceConfig(projects = mutableListOf(project))
                OfflineManager.store.saveLocalResourceConfig(newConfig)
            }
        } finally {
            OfflineManager.store.resourceLock.unlock()
        }

        // The remaining steps run after the lock has been released, not while holding it.
        flow.runSteps()
    }

}
