/*
 * Handles post_tab_page_change events carrying a RedPointUpdateEntity. It stores the new tab index
 * on the host, where the sort popup reads it, and updates publish visibility.
 */
package app.feature.post

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.dradalio.app.model.main.post.RedPointUpdateEntity
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import app.event.BusEvent
import app.storage2.UserSession

class PostTabChangeObserver(
    private val bus: Bus,
    key: String,
    private val host: PostHostFrag
) : Observer<BusEvent> {
    override fun onChanged(event: BusEvent) {
        if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "post_tab_page_change") {
            val entity = event.payload as? RedPointUpdateEntity ?: return
            host.tabIndex = entity.tabIndex
            // Publish is hidden only in review mode on tab 1. For example, tabIndex 1 outside
            // review mode keeps it visible.
            host.publishVisible.setValue(!UserSession.instance.isReviewMode() || entity.tabIndex != 1)
        }
    }
}
