/*
 * Take-reward action that calls TaskApi.operateTask with the guide task's name, its chg amount,
 * the take token and the "take_reward" operation. It wraps the response in a LiveData binder,
 * attaches message and result handlers, then observes in viewModelScope.
 */
package app.events

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.observe
import app.frame.live.observeMessage
import app.frame.live.observePair
import app.net.service.TaskApi
import app.viewmodel2.NewUserClickLambda
import app.viewmodel2.NewUserResultLambda
import com.dradalio.app.model.task.Task
import com.dradalio.app.ui.activity.main.MainActivity
import kotlin.jvm.internal.Ref

class TakeRewardAction(
    private val activity: MainActivity,
    private val taskRef: Ref.ObjectRef<Task?>,
    private val takeToken: String?
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        // The task is read from the shared ref at click time. GuideTaskLoader builds this action
        // only after confirming that the ref holds a non-null guide task.
        val taskName = taskRef.element!!.getTaskName()
        val amount = taskRef.element!!.getChg()
        val token = takeToken
        val binder = LiveDataFactory.createLiveData(
            ApiServiceFactory.getService(TaskApi::class.java).operateTask(taskName, amount, token, "take_reward")
        )
        binder.observeMessage(onSuccess = NewUserClickLambda(amount))
        binder.observe(onSuccess = NewUserResultLambda(amount))
        binder.observePair(viewModel.viewModelScope)
    }
}
