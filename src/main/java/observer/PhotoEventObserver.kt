package observer

import androidx.lifecycle.viewModelScope
import app.frame.live.FlowLiveBinder
import app.frame.live.onError
import app.net.PublishApi
import com.dradalio.app.R
import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import com.dradalio.app.ui.activity.main.me.MyProfileActivity
import kotlinx.coroutines.CoroutineStart

/**
 * The album is saved: a video chosen on the tile (uploaded by the save as "show_video") is marked
 * as the profile's video; the reply arrives in the video event, which VideoEventObserver takes (at
 * once when no video was chosen; a removed one was unmarked by the save).
 */
class PhotoEventObserver(private val activity: MyProfileActivity) : (EmptyModel?) -> Unit {
    override fun invoke(result: EmptyModel?) {
        if (result == null) return
        val model = activity.viewModel
        if (activity.videoView.videoPath.isEmpty()) {
            model.blockResult.value = EmptyModel()
            return
        }
        val flow = PublishApi().publish(null, null, null, null, null, null, null, null, "1")
        val binder = FlowLiveBinder(flow, model.blockResult)
        binder.onError { model.showErrorDialog(R.string.v2) }
        binder.launch(model.viewModelScope, CoroutineStart.DEFAULT)
    }
}
