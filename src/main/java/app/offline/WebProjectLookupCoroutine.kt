/*
 * Builds a coroutine body that launches a resource check for the first pending project whose
 * extend.web equals web.
 */
package app.offline

import app.offline.check.ConfigTaskLauncher
import app.offline.check.ResourceCheckTask
import com.dradalio.app.sns.feature.offline_resource.flow.ResourceFlow
import kotlinx.coroutines.CoroutineScope

fun webProjectLookupCoroutine(
    web: String,
    callback: ResourceFlow.Callback2?
): suspend CoroutineScope.() -> Unit = lookup@{
    // With no pending config, no project list or no match, nothing is launched and the callback is
    // not called.
    val config = OfflineManager.store.loadPendingResourceConfig() ?: return@lookup
    val projects = config.projects ?: return@lookup
    for (project in projects) {
        val extend = project.extend
        if (extend?.web == web) {
            ConfigTaskLauncher.launch(ResourceCheckTask(project, callback))
            return@lookup
        }
    }
}
