/*
 * Decides after the session list is fetched whether local data must be synced, reporting through
 * the view model's syncRequired flag or the stored synced setting.
 */
package app.viewmodel2

import app.im.SyncCandidateFilter
import app.log2.AppLogger
import app.storage2.AppSettings
import com.dradalio.app.model.im.bean.SessionList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionListSyncCoroutine(
        private val list: SessionList,
        private val vm: IMViewModel
    ) {
        suspend fun run() {
            try {
                val sessionList = list.sessionList
                // An empty list counts as already synced.
                if (sessionList.isEmpty()) {
                    AppLogger.warn("IMViewModel", "getSessionList, size = 0")
                    AppSettings.setSessionListSynced(true)
                    return
                }

                // The candidate check runs on the IO dispatcher. When it asks for a sync, the
                // synced setting stays unset.
                val need = withContext(Dispatchers.IO) {
                    SyncCandidateFilter(vm.remoteRepo, sessionList)()
                }
                if (need) {
                    AppLogger.warn("IMViewModel", "getSessionList, need to sync")
                    vm.syncRequired.value = true
                    return
                }

                AppLogger.warn("IMViewModel", "getSessionList, not need to sync")
                AppSettings.setSessionListSynced(true)
            } catch (th: Throwable) {
                val msg = "handleSessionList, e:" + th.message
                AppLogger.logThrowable("IMViewModel", msg, th)
            }
        }
    }
