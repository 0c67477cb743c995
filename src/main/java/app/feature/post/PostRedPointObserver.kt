/*
 * Turns post_red_point events carrying a PostRedPoint into the host's red-point map. Tab 0 is lit
 * when the all count is positive. Tab 1 uses the review count in review mode and the follow count
 * otherwise. For example, all=3 and follow=0 outside review mode gives {0: true, 1: false}.
 */
package app.feature.post

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dradalio.app.model.alive.PostRedPoint
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import app.event.BusEvent
import app.log2.AppLogger
import app.storage2.UserSession

class PostRedPointObserver(
    private val bus: Bus,
    key: String,
    private val host: PostHostFrag
) : Observer<BusEvent> {
    override fun onChanged(event: BusEvent) {
        // Events are dropped once the bus owner is destroyed or when the key differs.
        if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "post_red_point") {
            // Payloads of any other type are dropped without changing the map.
            val redPoint: PostRedPoint = event.payload as? PostRedPoint ?: return
            AppLogger.info("PostTag", "get post red point=$redPoint")
            host.redPointLive.setValue(hashMapOf(
                0 to (redPoint.all > 0),
                1 to (if (UserSession.instance.isReviewMode()) redPoint.review > 0 else redPoint.follow > 0)
            ))
        }
    }
}
