/*
 * On true, removes any queued refresh task from the list container and posts it again 150 ms
 * later, so rapid calls collapse into one run.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

class PostDelayedRefreshOnFlag(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            fragment.listContainer()?.removeCallbacks(fragment.refreshRunnable)
            fragment.listContainer()?.postDelayed(fragment.refreshRunnable, 150L)
        }
    }
}
