package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

/**
 * Ignores its boolean argument. Whenever refreshEnabled is set, it removes the pending refresh
 * task and reposts it with zero delay.
 */
class PostRefreshOnBoolean(private val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (fragment.refreshEnabled) {
            fragment.listContainer()?.removeCallbacks(fragment.refreshRunnable)
            fragment.listContainer()?.postDelayed(fragment.refreshRunnable, 0L)
        }
    }
}
