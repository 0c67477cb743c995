package profile

import androidx.lifecycle.Observer
import app.event.BusEvent
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.ui.activity.main.me.ProfileActivity
import com.dradalio.lib_basic.ext.bindErrorMessages

/**
 * Reloads the profile when [name] ("update", sent after the user's data changed) arrives, with the
 * same arguments as the first load.
 */
class BusUpdateLambda(val bus: Bus, val name: String, private val activity: ProfileActivity) : Observer<BusEvent> {
    private val since = System.currentTimeMillis()

    override fun onChanged(value: BusEvent) {
        if (value.name == name && value.time >= since) {
            activity.viewModel.loadProfile(activity.uid, true, activity.from).bindErrorMessages()
        }
    }
}
