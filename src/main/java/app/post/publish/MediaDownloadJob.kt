package app.post.publish

import androidx.lifecycle.LiveData
import app.download.TaskInfo
import com.dradalio.app.model.main.post.PostItem
import com.dradalio.app.utils.MediaDownloadUtil
import kotlinx.coroutines.flow.FlowCollector

object MediaDownloadJob {
    suspend fun run(item: PostItem, type: MediaDownloadUtil.FileType, viewModel: PostViewModel) {
        val downloadState = MediaDownloadUtil.downloadFlow(item.downloadUrl, type)

        downloadState.collect(
            object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Each emission replaces the stored downloadState. A value that is not
                    // LiveData throws ClassCastException and ends collection.
                    viewModel.downloadState = value as LiveData<TaskInfo>
                    value.observeForever(viewModel.downloadObserver)
                }
            }
        )
    }
}
