/*
 * Posts the stored record for taskKey to the given LiveData, or posts nothing when no record is
 * found.
 */
package download

import androidx.lifecycle.MutableLiveData
import app.download.TaskInfo
import download.DownloadDispatcher.database

internal suspend fun loadTask(liveData: MutableLiveData<TaskInfo>, taskKey: String) {
    database.taskThreadDao().findByKey(taskKey)?.also {
        liveData.postValue(TaskInfo.fromRecord(it))
    }
}
