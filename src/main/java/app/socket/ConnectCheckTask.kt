package app.socket

/**
 * Invoking this only runs the owner's disconnectInternal.
 */
class ConnectCheckTask(private val owner: WebSocketManager2) {
    suspend operator fun invoke() {
        owner.disconnectInternal()
    }
}
