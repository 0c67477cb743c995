/*
 * Handles a tap on a task. A task with status "0" sends a take_reward operation to the task API,
 * with success and failure actions bound to the view model. Any other task opens a screen chosen
 * by its name: the profile screen, or verification unless the user is already in review. Names not
 * listed do nothing.
 */
package com.dradalio.app.ui.activity.main.me

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.launch
import app.frame.live.observe
import app.frame.live.observeError
import app.net.service.TaskApi
import app.storage2.UserSession
import app.util.showToastRes
import app.viewmodel2.TaskFailAction
import app.viewmodel2.TaskFinishAction
import com.dradalio.app.R
import com.dradalio.app.model.UserVerifyStatus
import com.dradalio.app.model.task.Task
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivityCreator
import com.dradalio.lib_basic.ext.bindActivityWithErrors

class TaskClickHandler(private val activity: TaskActivity) : (Task) -> Unit {
    override fun invoke(task: Task) {
        val vm = activity.viewModel
        // Status "0" claims the reward, and the method returns so no navigation follows.
        if (task.status == "0") {
            // The take token is read from extData, and a missing map or key gives an empty string.
            val takeToken = (task.extData?.get("take_token") as String?).orEmpty()
            val flow = LiveDataFactory.createLiveData(
                ApiServiceFactory.create(TaskApi::class.java).operateTask(task.taskName, task.chg, takeToken, "take_reward")
            )
            flow.observe(onSuccess = TaskFinishAction(task, vm))
            flow.observeError(onError = TaskFailAction(vm, task))
            // The request runs in viewModelScope, so it is tied to the view model's lifetime
            // rather than the activity's.
            flow.launch(vm.viewModelScope).bindActivityWithErrors(activity)
            return
        }

        when (task.taskName) {
            "profile_achive_interests",
            "profile_achive_photo" -> MyProfileActivityCreator.create(UserSession.getUser()).start(activity)

            "profile_achive_verify" -> {
                val user = UserSession.getUser()
                // A user whose verification is already under review gets a toast instead of being
                // sent through verification again.
                if (user?.verifyStatus == UserVerifyStatus.REVIEW.status) {
                    activity.showToastRes(R.string.z0)
                } else {
                    VerifyAccountFirstActivityCreator.create().start(activity)
                }
            }
        }
    }
}
