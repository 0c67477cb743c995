package app.onlinetime

import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import app.upload2.ActivityStack
import app.upload2.EventReporter

object OnlineTimeTracker {
    @JvmField
    var pageName: String? = null

    @JvmField
    var scope: Job? = null

    /**
     * Never returns on its own; the first report goes out before any wait.
     */
    suspend fun reportOnlineTime() {
        while (true) {
            // The page name is read again for every report
            val name =
                pageName ?: ActivityStack.resumedActivity?.javaClass?.simpleName
                ?: ""
            // An empty page name is still reported.
            EventReporter.instance.reportBuilder("basis_onlinetime", PageParamsFiller(name))
            // Report once a minute
            delay(60000L)
        }
    }
}
