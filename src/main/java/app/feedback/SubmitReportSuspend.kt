/*
 * Sends one feedback or report submission. It wraps the images and upload-log URL into a JSON
 * string and picks the submission type. It then runs the request through a FlowLiveBinder that
 * posts results into the owner's feedbackLiveData.
 */
package app.feedback

import androidx.lifecycle.viewModelScope
import app.frame.live.FlowLiveBinder
import app.upload2.UploadLogUtil
import com.dradalio.lib_basic.ext.bindErrorMessages
import request.launch

data class SubmitReportSuspend(val images: String, val type: String, val reportId: String, val owner: FeedbackViewModel, val reason: String, val remark: String) {

    suspend fun execute() {
        // images is inserted without quoting, so it must already be JSON: ["a.jpg"] gives
        // {"imgs":["a.jpg"],"log_url":"<url>"}.
        val reportImages = "{\"imgs\":${images},\"log_url\":\"${UploadLogUtil.getUploadLogUrl()}\"}"

        // Any other type gives feedback for an empty reportId and report otherwise, so type "x"
        // with reportId "42" sends report.
        val finalType = when {
            type == "block" -> "blocked_user_feedback"
            type == "recharge_feedback" -> "recharge_feedback"
            else -> if (reportId.isEmpty()) "feedback" else "report"
        }
        val request = owner.commentList
                .submitFeedback(reportId, owner.uploadState.getOrEmpty(), owner.submitState.getOrEmpty(), reportImages, finalType, reason, remark, "", "", "")
        val binder = FlowLiveBinder(request, owner.feedbackLiveData)
        binder.bindErrorMessages()
        binder.launch(owner.viewModelScope)
    }

}

/** The feedback screen's submit: sends the report that SubmitReportSuspend builds. */
suspend fun FeedbackViewModel.submitFeedback(images: String, type: String, reportId: String, reason: String, remark: String) =
    SubmitReportSuspend(images, type, reportId, this, reason, remark).execute()
