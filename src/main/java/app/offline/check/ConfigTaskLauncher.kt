/*
 * Starts a task's run() in a new coroutine on OfflineManager.resourceScope, without waiting for
 * it.
 */
package app.offline.check

import app.offline.OfflineManager
import kotlinx.coroutines.launch

object ConfigTaskLauncher {
    @JvmStatic
    fun launch(task: Task) {
        OfflineManager.resourceScope.launch { task.run() }
    }
}
