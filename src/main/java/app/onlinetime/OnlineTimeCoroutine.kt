/*
 * Coroutine entry that runs the endless online time reporting loop.
 */
package app.onlinetime

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onlineTimeCoroutine() {
    OnlineTimeTracker.reportOnlineTime()
}
