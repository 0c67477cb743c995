/*
 * Creates a binder and binds list state to the given view while holding the view model's mutex, so
 * overlapping binds run one at a time.
 */
package app.analytics

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView
import com.dradalio.lib_basic.ext.bindListState

suspend fun ListBindCoroutine(chat: MessageFragment, rv: HRecycleView) {
    val vm = chat.viewModel
    vm.mutex.lock()
    try {
        val binder = chat.viewModel.createBinder(chat)
        binder.bindListState(chat, rv)
    } finally {
        // Unlocking in finally frees the mutex even when binding throws.
        vm.mutex.unlock()
    }
}
