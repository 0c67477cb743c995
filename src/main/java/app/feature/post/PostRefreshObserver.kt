/*
 * Clears one tab's red point when a post_refresh_data event carries that tab's index as an Int.
 */
package app.feature.post

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import app.event.BusEvent

class PostRefreshObserver(
    private val bus: Bus,
    key: String,
    private val host: PostHostFrag
) : Observer<BusEvent> {
    override fun onChanged(event: BusEvent) {
        if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "post_refresh_data") {
            // Non-Int payloads are ignored.
            val intValue = event.payload as? Int ?: return
            // clears the red point of the refreshed tab
            val map = host.redPointLive.value ?: hashMapOf()
            map[intValue] = false
            host.redPointLive.setValue(map)
        }
    }
}
