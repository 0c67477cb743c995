package app.event

import androidx.lifecycle.Observer
import com.dradalio.app.sns.feature.frame.base.bus.Bus

/**
 * Runs [action] for each event named [name] that the bus sends after this subscriber was made;
 * the event the stream already holds when it is observed is not handled again.
 */
class BusSubscriber(val bus: Bus, val name: String, private val action: () -> Unit) : Observer<BusEvent> {
    private val since = System.currentTimeMillis()

    override fun onChanged(value: BusEvent) {
        if (value.name == name && value.time >= since) {
            action()
        }
    }
}
