/*
 * Handles the end of the add-photo upload step. On success with no uploaded ids it reports the
 * finish event and posts an empty result straight into emptyResult. With ids it reports the finish
 * event and sends the comma-separated ids to the server with the add_commit action, through a
 * FlowRequest on the view model's scope. On failure it only shows a toast.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.net.service.UserApi
import com.dradalio.app.R
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.login.AddPhotoActivity
import app.util.AppUtils
import app.util.showToastDefaults
import app.api.ApiServiceFactory as ServiceCreator
import task.FlowRequest
import app.upload2.EventReporter
import app.onboarding.ShowMessageOnError

internal class AddPhotoFinishHandler(private val activity: AddPhotoActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            val photoIds = activity.uploadImageView.uploadInfo?.itemId.orEmpty()
            // isBlank also covers the orEmpty fallback, so a null uploadInfo or itemId is handled
            // like having no photos.
            if (photoIds.isBlank()) {
                activity.viewModel.run { emptyResult.setValue(EmptyModel()) }
                EventReporter.instance.reportPairs("loggin_uploadphoto_finish", arrayOf("value" to "1"), false)
            } else {
                // The reported value is the id count plus one: "a,b" splits into 2 parts and
                // reports "3", and the empty branch reports "1".
                EventReporter.instance.reportPairs(
                    "loggin_uploadphoto_finish",
                    arrayOf("value" to photoIds.split(",").size.plus(1).toString()),
                    false
                )
                activity.viewModel.run {
                    // Commits the uploaded photo ids; the result is posted to emptyResult
                    val request = FlowRequest(
                        ServiceCreator.create(UserApi::class.java).updatePhotoItems(photoIds, "add_commit"),
                        emptyResult
                    )
                    // ShowMessageOnError is given the view model itself, and it is attached before
                    // the request is executed.
                    request.handleError(onError = ShowMessageOnError(this))
                    request.execute(this.viewModelScope)
                }
            }
        } else {
            activity.showToastDefaults(AppUtils.appContext.getString(R.string.gp))
        }
    }
}
