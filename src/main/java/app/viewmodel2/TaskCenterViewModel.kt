/*
 * Backs a task center screen by joining the task list flow with the banner config request. Banners
 * with images go to bannerLive and the three profile tasks go to taskLive. taskTypeOf gives the
 * short type used in task result events.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.flow.changeTo
import app.frame.live.launch
import app.livedata.ListLiveData
import app.task2.TaskListProvider
import app.util.calculateScale
import com.dradalio.app.R
import com.dradalio.app.model.main.me.CommonConf
import com.dradalio.app.model.task.Task
import com.dradalio.app.model.task.TaskList
import com.dradalio.app.net.api.MiscApi
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator.PageIndicatorItem
import kotlinx.coroutines.flow.combine

class TaskCenterViewModel : BaseViewModel() {

    private val taskFlow = TaskListProvider()
    val bannerLive = ListLiveData<CommonConf>()
    val indicatorInfo by lazy {
        PageIndicatorItem().apply {
            size = 1.calculateScale()
            resId = R.drawable.hb
            space = 0
        }
    }
    val taskLive = ListLiveData<Task>()

    // Only the profile achievement tasks are shown.
    fun updateTaskList(taskList: TaskList?) {
        // A null task list or null inner list yields an empty list, so observers still get a
        // value.
        taskLive.setValue(ArrayList<Task>().apply {
            taskList?.taskList?.forEach {
                if (it.taskName == "profile_achive_interests" ||
                    it.taskName == "profile_achive_photo" ||
                    it.taskName == "profile_achive_verify"
                ) {
                    this.add(it)
                }
            }
        })
    }

    /**
     * Matching uses contains and the first branch wins; for example "profile_achive_photo_x" gives
     * "photo", and an unknown name gives an empty string.
     */
    fun taskTypeOf(taskName: String) = when {
        taskName.contains("profile_achive_photo") -> "photo"
        taskName.contains("profile_achive_verify") -> "account"
        taskName.contains("profile_achive_interests") -> "tag"
        else -> ""
    }

    fun loadTaskAndBanner() =
        taskFlow.provideTaskList().combine(ApiServiceFactory.getService(MiscApi::class.java).getCommonConfPack("banner")) {
                taskList, commonPack ->
            bannerLive.setValue(ArrayList<CommonConf>().apply {
                commonPack.banner?.forEach {
                    // Banners with a missing or blank image are dropped.
                    if (!it.innerConf?.img.isNullOrBlank()) {
                        add(it)
                    }
                }
            })
            updateTaskList(taskList)
        }.changeTo().launch(this.viewModelScope)
}
