/*
 * Finishes the current swipe refresh for any Boolean it receives, since the argument is never
 * read.
 */
package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

class RefreshStopHandler(private val chat: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        chat.swipeRefresh.finishRefresh()
    }
}
