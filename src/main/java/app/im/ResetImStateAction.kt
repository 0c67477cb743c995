/*
 * Suspending action that resets ImManager's connection state to STATE_NONE; the scope argument is
 * unused.
 */
package app.im

import kotlinx.coroutines.CoroutineScope

import com.dradalio.app.im.ImConnectState

class ResetImStateAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ImManager.connectState.setValue(ImConnectState.STATE_NONE)
    }
}
