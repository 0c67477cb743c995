/*
 * Suspendable task that calls disconnectInternal on its owning connector.
 */
package app.socket

import app.socket.WebSocketConnector.Companion.disconnectInternal

class ConnectCheckTask(private val owner: WebSocketConnector) {
    suspend operator fun invoke() {
        owner.disconnectInternal()
    }
}
