package app.call.livechat

import app.storage2.EventTracker
import app.storage2.UserSession

/**
 * Reads the per-peer "first-like" flag from EventTracker. If it is still
 * set, shows the like hint and clears the flag for this peer.
 */
class LikeStateTask(private val viewModel: CallViewModel) {
    fun run() {
        val store = EventTracker.store
        val storage = store.getStorage()
        val peerId = viewModel.peerUid
        val key = String.format("user_like_or_not_%s_%s", UserSession.getSelfProfileUid(), peerId)
        // Defaults to true, so a peer with no stored flag gets the hint.
        val isFirst = storage.getBoolean(key, true)
        if (isFirst) {
            viewModel.showLikeHint.value = true
            // Stored as false so the hint shows only once per self and peer pair.
            store.put(
                String.format("user_like_or_not_%s_%s", UserSession.getSelfProfileUid(), peerId),
                false
            )
        }
    }
}
