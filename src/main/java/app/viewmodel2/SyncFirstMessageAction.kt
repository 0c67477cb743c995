/*
 * Syncs remote history for the current session list on the IO dispatcher, logging and returning
 * early when that list is null.
 */
package app.viewmodel2

import app.log2.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SyncFirstMessageAction {
    // 同步会话列表的首条远程消息，失败时记录日志
    suspend fun run(viewModel: IMViewModel) {
        val sessionListDO = viewModel.sessionListLiveData.value?.sessionList
        if (sessionListDO == null) {
            AppLogger.warn("IMViewModel", "getSessionList, size = 0")
            return
        }
        // Exceptions from the sync are caught and logged, so callers never see them.
        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                app.im.SyncRemoteHistoryAction(sessionListDO, viewModel.remoteRepo)()
            }
        }.onFailure {
            AppLogger.logThrowable("IMViewModel", "syncFirstRemoteMessage, e:${it.message}", it)
        }
    }
}
