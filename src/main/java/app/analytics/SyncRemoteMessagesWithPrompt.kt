/*
 * Logs that the first remote sync has finished, reloads the conversation list and binds its state
 * to the recycler view. It then asks the view model to sync every remote message.
 */
package app.analytics

import app.log2.AppLogger
import com.dradalio.lib_basic.ext.bindListState

class SyncRemoteMessagesWithPrompt(val com: MessageFragment) : () -> Unit {
    override fun invoke() {
        kotlin.run {
            AppLogger.info("imf", "sync first remote message finish")
            com.viewModel.getConversationList(com, 0, true).also {
                it.bindListState(com, com.recycleView)
                com.viewModel.syncAllRemoteMessage()
            }
        }
    }
}
