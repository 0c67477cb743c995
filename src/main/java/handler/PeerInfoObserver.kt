package handler

import androidx.lifecycle.Observer
import com.dradalio.app.model.UserInfo
import com.dradalio.app.ui.activity.call.CallActivity

/** Puts the peer's nickname into the call screen's title once the profile has loaded. */
class PeerInfoObserver(private val activity: CallActivity) : Observer<UserInfo?> {
    override fun onChanged(value: UserInfo?) {
        value ?: return
        activity.viewModel.titleText.value = value.nickname.orEmpty()
    }
}
