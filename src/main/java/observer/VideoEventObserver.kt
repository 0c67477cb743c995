/*
 * Carries the last step of the profile save: each non-null result builds one updateUserInfo
 * request from the view model's current fields and launches it in the view model's scope, with the
 * reply going to deleteResult.
 */
package observer

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.ext.encodeParam
import app.frame.live.FlowLiveBinder
import app.frame.live.onError
import app.net.service.UserApi
import app.net.service.UserInfoKt
import com.dradalio.app.R
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.main.me.MyProfileActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow

/**
 * The photos and the video are saved: sends the profile's text fields; the reply arrives in
 * deleteResult, which SaveResultObserver takes.
 */
@Suppress("UNCHECKED_CAST")
class VideoEventObserver(private val activity: MyProfileActivity) : (EmptyModel?) -> Unit {
    override fun invoke(result: EmptyModel?) {
        // A null value starts no request.
        if (result == null) return
        val model = activity.viewModel
        // Status, nickname and interests are encoded; deleteEnabled and saveEnabled pass as their
        // stored values.
        val flow = UserInfoKt.updateUserInfo(
            ApiServiceFactory.getService(UserApi::class.java),
            model.statusText.value?.encodeParam(), null, null, model.nicknameText.value?.encodeParam(),
            null, null, null, null, null, null, null, model.interestText.encodeParam(),
            model.deleteEnabled.value, model.saveEnabled.value, null, null, null, 0, null
        )
        val binder = FlowLiveBinder(flow as Flow<EmptyModel>, model.deleteResult)
        // A failed request shows the generic error dialog.
        binder.onError { model.showErrorDialog(R.string.v2) }
        binder.launch(model.viewModelScope, CoroutineStart.DEFAULT)
    }
}
