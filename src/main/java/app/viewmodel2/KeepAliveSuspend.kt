/*
 * A suspending block that reports the app state for the given user id through KeepAliveRepo; it
 * does not use the scope.
 */
package app.viewmodel2

import com.dradalio.app.repo.im.KeepAliveRepo
import kotlinx.coroutines.CoroutineScope

class KeepAliveSuspend(val userId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        KeepAliveRepo.reportAppState(userId)
    }
}
