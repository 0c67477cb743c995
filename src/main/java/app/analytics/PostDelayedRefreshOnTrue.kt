/*
 * Given true, cancels the pending refresh post on the list container and reposts it with a 150 ms
 * delay; false does nothing.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

class PostDelayedRefreshOnTrue(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            fragment.listContainer()?.removeCallbacks(fragment.refreshRunnable)
            fragment.listContainer()?.postDelayed(fragment.refreshRunnable, 150L)
        }
    }
}
