/*
 * Completion callback for a PermissionPopup. It resumes the waiting coroutine with true. Then, if
 * the current user is an interviewer who has not yet posted "ready", it sends that interview
 * action in the HomeViewModel scope, with PostedReadyLambda handling success.
 */
package app.page

import androidx.lifecycle.viewModelScope
import app.flow.LiveDataFactory
import app.frame.live.execute
import app.frame.live.onSuccess
import app.storage2.UserSession
import app.viewmodel2.HomeViewModel
import app.viewmodel2.PostedReadyLambda
import app.api.ApiServiceFactory
import app.net.service.InterviewApi
import com.dradalio.app.ui.activity.main.MainActivity
import kotlinx.coroutines.CancellableContinuation

class InterviewReadyAction(
    private val continuation: CancellableContinuation<Boolean>,
    private val dialog: PermissionPopup
): ()->Unit {

    override fun invoke() {

        // The isActive check stops this from resuming a continuation that has already completed,
        // which would throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(true))
        }

        // This cast throws ClassCastException unless the popup's activity is a MainActivity.
        val activity = dialog.activity as MainActivity
        // The request is sent only when the stored flag is false (the default when it is missing)
        // and the user is an interviewer.
        if (UserSession.storage.getBoolean("is_interview_ready_posted", false).not() && UserSession.isInterviewer) {
            val viewModel = activity.viewModel as HomeViewModel
            val request = LiveDataFactory.createLiveData(ApiServiceFactory.getService(InterviewApi::class.java).interviewAction(UserSession.userId, "ready"))
            request.onSuccess(onSuccess = PostedReadyLambda.instance)
            request.execute(viewModel.viewModelScope)
        }
    }

}
