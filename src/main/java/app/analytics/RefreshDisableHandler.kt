/*
 * Disables swipe refresh when given true; false leaves the refresh control unchanged.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

class RefreshDisableHandler(private val chat: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        if (state) {
            chat.swipeRefresh.isEnabled = false
        }
    }
}
