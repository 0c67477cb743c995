package tips

import androidx.lifecycle.Observer
import app.util.showToast
import com.dradalio.app.R
import com.dradalio.app.ui.activity.call.CallActivity

/** Tips the user when the local (first) or the peer's (second) network turns poor. */
class NetworkPoorObserver(private val activity: CallActivity) : Observer<Pair<Boolean, Boolean>> {
    override fun onChanged(value: Pair<Boolean, Boolean>) {
        when {
            value.first -> activity.showToast(activity.getString(R.string.call_network_poor_local))
            value.second -> activity.showToast(activity.getString(R.string.call_network_poor_remote))
        }
    }
}
