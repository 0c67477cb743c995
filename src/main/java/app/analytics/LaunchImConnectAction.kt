/*
 * Starts ImConnectJob on the main dispatcher inside the fragment's lifecycle scope, so the job is
 * cancelled along with that lifecycle.
 */
package app.analytics

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchImConnectAction(private val chat: MessageFragment) : () -> Unit {
    override fun invoke() {
        chat.lifecycleScope.launch(Dispatchers.Main) {
            ImConnectJob(chat)
        }
    }
}
