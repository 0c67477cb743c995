/*
 * Starts the interview screen's "init" action for the current UserSession user when invoked with
 * true. The ViewModel's running flag is consumed, so the load runs at most once while it stays
 * false. Success goes to InterviewReadyLambda and errors go to ErrorCodeLambda, and the
 * observation runs in the ViewModel scope.
 */
package com.dradalio.app.ui.activity

import androidx.lifecycle.viewModelScope
import com.dradalio.lib_basic.ext.bindErrorMessages
import app.flow.LiveDataFactory
import app.call.livechat.ErrorCodeLambda
import app.call.livechat.InterviewReadyLambda
import app.frame.live.observeError
import app.frame.live.observeMessage
import app.frame.live.observePair
import app.storage2.UserSession

class InterviewInitAction(
    val activity: InterviewActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(resume: Boolean) {
        if (resume) {
            val viewModel = activity.viewModel
            val current = UserSession.ConfigHolder.userId()
            // Only the first call starts the initial load
            val binder = if (viewModel.running) {
                // The flag is cleared before the request. A later resume finds it false and gets
                // no binder, so no second request or observer is made.
                viewModel.running = false
                LiveDataFactory.createLiveData(viewModel.items.interviewAction(current, "init")).run {
                    observeMessage(onSuccess = InterviewReadyLambda(viewModel, current))
                    observeError(onError = ErrorCodeLambda(viewModel))
                    observePair(viewModel.viewModelScope)
                }
            } else {
                null
            }
            if (binder != null) {
                binder.bindErrorMessages()
            }
        }
    }
}
