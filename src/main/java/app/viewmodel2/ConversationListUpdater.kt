/*
 * Merges a page of conversations into the view model under its mutex, replacing the list when the
 * timestamp is 0 and appending otherwise. It records the last message time, marks the model synced
 * once the list is non-empty, and starts a separate coroutine that fills in user details for the
 * new entries.
 */
package app.viewmodel2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.event.EventBus
import app.log2.AppLogger
import com.dradalio.app.model.im.SelfConversation
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

object ConversationListUpdater {
    /**
     * 处理会话列表增量更新和全量初始化。
     * 将会话列表写入 viewModel 的会话数据，并提取 userId 列表用于后续头像/昵称查询。
     */
    suspend fun update(
        viewModel: IMViewModel,
        isSwipe: Boolean,
        timeStamp: Long,
        conversations: List<SelfConversation>?
    ) {
        viewModel.mutex.withLock {
            // Skipped only when not swiping, already synced and the timestamp is 0; that case is
            // just logged.
            if (isSwipe || !viewModel.hasSynced || timeStamp != 0L) {
                viewModel.lastTime = timeStamp
                val dataList = mutableListOf<SelfConversation>()
                conversations?.let { dataList.addAll(it) }
                val userIdList = StringBuilder()
                // Builds ids such as "a,b,c" with no trailing comma; the last item's time, or 0 if
                // null, overrides lastTime.
                conversations?.forEachIndexed { index, msg ->
                    userIdList.append(msg.userId)
                    if (index != conversations.size - 1) {
                        userIdList.append(",")
                    } else {
                        viewModel.lastTime = msg.time ?: 0L
                    }
                }
                Log.d("IMViewModel", "lastTimeStamp=" + viewModel.lastTime + ", size=" + conversations?.size)
                EventBus.post("update_total_unread_num")
                // A zero timestamp means a full reload, so old entries are cleared before the new
                // ones are added.
                if (timeStamp == 0L) {
                    viewModel.conversations.value?.clear()
                    viewModel.conversations.refresh()
                    viewModel.conversations.addAll(dataList)
                } else {
                    viewModel.conversations.addAll(dataList)
                }
                if (viewModel.conversations.size() != 0) {
                    viewModel.hasSynced = true
                }
                if (userIdList.toString().isNotEmpty()) {
                    // Launched rather than awaited, so the mutex is released before the user
                    // lookup finishes.
                    viewModel.viewModelScope.launch {
                        ConversationEnricher.enrich(userIdList, viewModel)
                    }
                }
            } else {
                AppLogger.warn("IMViewModel", "getConversationList isSwipe:$isSwipe, isInit:${viewModel.hasSynced}, timeStamp:$timeStamp")
            }
        }
    }
}
