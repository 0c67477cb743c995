/*
 * After a one-second delay, logs the connection, creates a binder, runs a message sync on every
 * binder value change and binds the list state.
 */
package app.analytics

import kotlinx.coroutines.delay
import app.log2.AppLogger
import com.dradalio.lib_basic.ext.bindListState

suspend fun ImConnectJob(chat: MessageFragment) {
    delay(1000)
    AppLogger.info("imf", "connect success")
    val vm = chat.viewModel
    val binder = vm.createBinder(chat, 0L)
    binder.valueObserver.observe(chat) {
        chat.viewModel.handleMsgSync(chat)
    }
    binder.bindListState(chat, chat.recycleView)
}
