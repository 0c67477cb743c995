/*
 * After the first remote page has synced, logs that, reloads the conversation list with arguments
 * 0 and true, and binds its list state to the fragment's recycler view.
 */
package app.analytics

import app.log2.AppLogger
import com.dradalio.lib_basic.ext.bindListState

class SyncFirstRemotePage(val com: MessageFragment) : () -> Unit {
    override fun invoke() {
        kotlin.run {
            AppLogger.info("imf", "sync first remote message first page finish")
            com.viewModel.getConversationList(com, 0, true).also {
                it.bindListState(com, com.recycleView)
            }
        }
    }
}
