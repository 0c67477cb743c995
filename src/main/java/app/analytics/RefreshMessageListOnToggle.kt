package app.analytics

import com.dradalio.app.ui.frag.main.im.ChatFragment

/** Adapter reacting to a boolean toggle by refreshing message list */
class RefreshMessageListOnToggle(val fragment: ChatFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        // The flag is ignored, and every call resets and refetches history.
        fragment.viewModel.fetchHistoryMessages(fragment.conversationType, fragment.targetId(), -1, needResetCursor = true)
    }
}
