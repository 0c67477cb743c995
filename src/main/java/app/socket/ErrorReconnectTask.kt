/*
 * Suspendable task that forces a manager reconnect with the cause, referer "5".
 */
package app.socket

class ErrorReconnectTask(private val manager: WebSocketManager, private val cause: Throwable) {
    suspend operator fun invoke() {
        manager.reconnect(true, cause, "5")
    }
}
