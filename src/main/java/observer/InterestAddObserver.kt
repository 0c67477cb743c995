package observer

import androidx.lifecycle.Observer
import app.event.BusEvent
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.ui.activity.main.me.MyProfileActivity

/**
 * Takes the interests picked on the interest page (sent under [name] after this observer was
 * made) as the profile's new interest list.
 */
class InterestAddObserver(val bus: Bus, val name: String, private val activity: MyProfileActivity) : Observer<BusEvent> {
    private val since = System.currentTimeMillis()

    override fun onChanged(value: BusEvent) {
        if (value.name == name && value.time >= since) {
            @Suppress("UNCHECKED_CAST")
            activity.viewModel.addInterests(value.data as List<String>?, true)
        }
    }
}
