/*
 * While refreshEnabled is set, drops any pending refresh post and reposts it with no delay. With
 * no list container, nothing happens.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

/** Reposts the refresh task when refreshing is enabled */
class PostRefreshIfVisible(val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.refreshEnabled) {
            fragment.listContainer()?.removeCallbacks(fragment.refreshRunnable)
            fragment.listContainer()?.postDelayed(fragment.refreshRunnable, 0)
        }
    }
}
