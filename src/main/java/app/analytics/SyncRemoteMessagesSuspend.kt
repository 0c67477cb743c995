/*
 * Suspending callback that reloads the conversation list with arguments 0 and true, without
 * binding any list state.
 */
package app.analytics

class SyncRemoteMessagesSuspend(val com: MessageFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        com.viewModel.getConversationList(com, 0, true)
    }
}
