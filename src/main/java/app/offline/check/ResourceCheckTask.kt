/*
 * Runs one offline-resource check for a project. If the project id is already in
 * OfflineManager.pendingList, the check is refused. Otherwise the id is marked pending, and a
 * ResourceFlow is built whose steps run fetch, then parse, then update, and started. The inner
 * callback forwards results to the caller's listener and clears the pending entry from both the
 * store and the list. Once nothing is pending, it may schedule a ClearTask.
 */
package app.offline.check

import app.logging.LogFacade
import app.offline.OfflineManager
import app.offline.fetch.ResourceFetchStep
import app.offline.fetch.ResourceParseStep
import app.offline.fetch.ResourceUpdateHandler
import app.offline2.OfflineKvStore
import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow
import com.dradalio.app.sns.feature.offline_resource.model.Project

class ResourceCheckTask(val project: Project, val flowListener: ResourceFlow.Callback2?) : Task {
    override suspend fun run() {
        // A null id counts as "", so all projects without an id share one pending slot. A refused
        // check reports an IllegalStateException to the listener and leaves the list unchanged.
        if (OfflineManager.pendingList.contains(project.id ?: "")) {
            val msg = "it is checking resource, project:${project.id}"
            LogFacade.logger.w("offline-resource:CheckAndUpdateResourceTask", msg)
            flowListener?.onError(project, IllegalStateException(msg))
            return
        }
        OfflineManager.pendingList.add(project.id ?: "")
        LogFacade.logger.i(
            "offline-resource:CheckAndUpdateResourceTask", "run, projectId:${
                project.id?.plus("`")?.plus(project.uTime) ?: ""
            }"
        )
        val flow = ResourceFlow(project)
        // 事件从上到下传递
        with(flow.steps) {
            add(ResourceFetchStep(flow))
            add(ResourceParseStep(flow))
            add(ResourceUpdateHandler(flow))
        }
        // 设定回调
        flow.callback = FlowCallback(OfflineManager.pendingList)
        if (flow.steps.size == 0) {
            LogFacade.w(ResourceFlow.TAG, "start, flow is empty")
        } else {
            flow.runSteps()
        }
    }

    private inner class FlowCallback(
        private val pendingList: MutableList<String>,
    ) : ResourceFlow.Callback2 {

        override suspend fun onError(p: Project, e: Throwable) {
            flowListener?.onError(p, e)
            // The pending project is dropped on both error and done, before the id leaves the
            // pending list.
            OfflineManager.store.removePendingProject(p)
            pendingList.remove(p.id ?: "")
        }

        override suspend fun onDone(p: Project) {
            flowListener?.onDone(p)
            OfflineManager.store.removePendingProject(p)
            pendingList.remove(p.id ?: "")
            // Runs only after the last pending check is done. last_clear_time defaults to 0, so on
            // the first run the difference equals the whole current time and a ClearTask starts.
            // 259200000 ms is 3 × 24 × 3600 × 1000. The time is stored before launching, so a done
            // that arrives just after does not start a second clear.
            if (pendingList.size == 0) {
                val now = System.currentTimeMillis()
                val kvStore = OfflineKvStore.INSTANCE
                val ClearDiff = now - kvStore.prefs().getLong("last_clear_time", 0L)
                // 距上次清理超过 3 天
                if (ClearDiff > 259200000L) {
                    kvStore.putLong("last_clear_time", now)
                    ConfigTaskLauncher.launch(ClearTask())
                }
            }
        }

    }

}
