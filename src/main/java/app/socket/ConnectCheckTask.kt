package app.socket

import app.socket.WebSocketManager2.Companion.disconnectInternal

/**
 * Invoking this only runs the owner's disconnectInternal.
 */
class ConnectCheckTask(private val owner: WebSocketManager2) {
    suspend operator fun invoke() {
        owner.disconnectInternal()
    }
}
