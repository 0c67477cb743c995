/*
 * Logs that the database opened, then creates a binder from the chat view model and binds its list
 * state to the fragment's recycler view.
 */
package app.analytics

import app.log2.AppLogger
import com.dradalio.lib_basic.ext.bindListState

class DatabaseOpenedAction(private val chat: MessageFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.info("imf", "r database open")
        val vm = chat.viewModel
        val binder = vm.createBinder(chat, 0L)
        binder.bindListState(chat, chat.recycleView)
    }
}
