/*
 * Runs a download of a post's media as a flow and passes each emitted value to the view model,
 * which keeps it as the current download state and observes it without a lifecycle.
 */
package app.post.publish

import androidx.lifecycle.LiveData
import app.download.TaskInfo
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.utils.MediaDownloadUtil
import app.upload2.MediaDownloadFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

object MediaDownloadJob {
    suspend fun run(item: PostItem, type: MediaDownloadUtil.FileType, viewModel: PostViewModel) {
        val downloadState = flow { MediaDownloadFlow(item.downloadUrl, type)(this) }

        downloadState.collect(
            object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Every emitted value is cast to LiveData of TaskInfo and replaces the one the
                    // view model held before.
                    viewModel.downloadState = value as LiveData<TaskInfo>
                    value.observeForever(viewModel.downloadObserver)
                }
            }
        )
    }
}
