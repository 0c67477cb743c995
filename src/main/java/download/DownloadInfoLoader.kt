/*
 * Fetches a task's info for an id and passes it, or null if nothing is found, to the callback on
 * the main thread. A live task in the dispatcher's task map is used first, and the stored database
 * row only when there is none.
 */
package download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.download.TaskInfo

class DownloadInfoLoader(
    private val itemId: String,
    private val callback: (TaskInfo?) -> Unit
) {

    suspend fun load() {
        val taskInfoBase = DownloadDispatcher.taskMap[itemId]?.getDownloadInfo()
            ?: DownloadDispatcher.database
                .taskThreadDao()
                .findByTaskKey(itemId)?.let {
                    TaskInfo.fromEntity(it)
                }
        // The lookup runs on the caller's dispatcher, and only the callback is moved to Main.
        withContext(Dispatchers.Main) {
            callback(taskInfoBase)
        }
    }

}
