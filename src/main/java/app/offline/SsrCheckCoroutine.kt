/*
 * Builds a coroutine body that starts an SSR check for the project matching a web value. Pending
 * config comes first: its first matching project launches an index update, unless that id is
 * already in OfflineManager.checkingIds, which reports an error instead. Otherwise the first match
 * in local config launches a remote config update. With no match anywhere, the callback gets an
 * error.
 */
package app.offline

import app.offline.check.ConfigTaskLauncher
import app.offline.check.SsrIndexUpdateTask
import app.offline.check.UpdateRemoteSSRConfigTask
import app.logging.LogFacade
import kotlinx.coroutines.CoroutineScope
import offline.resource.fetch.SSRFetchListener
import offline.resource.fetch.SSRFetchListenerWrapper

fun ssrCheckCoroutine(
    web: String?,
    callback: SSRFetchListener?
): suspend CoroutineScope.() -> Unit = check@{
    val checkingIds = OfflineManager.checkingIds
    var config = OfflineManager.store.loadPendingSsrConfig()
    if (config != null && config.projects != null) {
        for (p in config.projects!!) {
            if (p.web == web) {
                if (checkingIds.contains(p.id ?: "")) {
                    val msg = "it is checking ssr, project:" + p.id
                    LogFacade.getLogger().warn("OfflineTaskManager", msg)
                    callback?.onError(p, IllegalStateException(msg))
                    return@check
                }
                val projectId = p.id ?: ""
                // The id is added to checkingIds before launch, and the wrapper gets that same
                // list; a null id is recorded as an empty string.
                val listener = SSRFetchListenerWrapper(callback, (checkingIds as MutableList<String>).also { it.add(projectId) })
                ConfigTaskLauncher.launch(SsrIndexUpdateTask(p, listener))
                return@check
            }
        }
    }
    config = OfflineManager.store.loadLocalSsrConfig()
    if (config != null && config.projects != null) {
        for (p in config.projects!!) {
            if (p.web == web) {
                ConfigTaskLauncher.launch(UpdateRemoteSSRConfigTask(p, callback))
                return@check
            }
        }
    }
    callback?.onError(null, IllegalStateException("it is not config to check"))
}
