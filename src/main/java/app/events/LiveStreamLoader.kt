/*
 * Wraps an UnreadCountCollector in a flow and uses FlowLiveBinder to connect it to the view
 * model's pendingCount, passing viewModelScope to observePair.
 */
package app.events

import androidx.lifecycle.viewModelScope
import app.frame.live.observePair
import app.frame.live.FlowLiveBinder
import app.task2.UnreadCountCollector
import com.dradalio.app.ui.activity.main.MainActivity
import kotlinx.coroutines.flow.flow

class LiveStreamLoader(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        FlowLiveBinder(
            flow(
                UnreadCountCollector()
            ),
            viewModel.pendingCount
        ).observePair(viewModel.viewModelScope)
    }
}
