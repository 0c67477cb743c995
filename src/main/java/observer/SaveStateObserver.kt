package observer

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.frame.live.FlowLiveBinder
import app.frame.live.onError
import app.net.service.UserApi
import com.dradalio.app.R
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.main.me.MyProfileActivity
import kotlinx.coroutines.CoroutineStart

/**
 * Once the cover and video uploads have ended (true when both went through), takes the photos
 * removed from the panel out of the album; the reply arrives in the photo event, which
 * PhotoEventObserver takes (at once when none was removed). A failed upload has already shown its
 * message.
 */
class SaveStateObserver(private val activity: MyProfileActivity) : (Boolean?) -> Unit {
    override fun invoke(uploaded: Boolean?) {
        if (uploaded != true) return
        val model = activity.viewModel
        val removed = activity.photoPanel.deleteIds
        if (removed.isEmpty()) {
            model.reportResult.value = EmptyModel()
            return
        }
        val flow = ApiServiceFactory.getService(UserApi::class.java).updatePhotoItems(removed, "delete")
        val binder = FlowLiveBinder(flow, model.reportResult)
        binder.onError { model.showErrorDialog(R.string.v2) }
        binder.launch(model.viewModelScope, CoroutineStart.DEFAULT)
    }
}
