package app.frame.live

import app.state2.PendingItems
import com.dradalio.app.sns.feature.frame.network.model.NLive

internal class HandleSuccessAction(
    private val viewModel: JobFlowBinder
) {
    suspend operator fun invoke(result: Pair<*, *>) {

        val jump = result.second
        // Pending items get the jump before new data is published, and SUCCESS is set only after
        // all observers are fed.
        PendingItems.pendingItems.forEach {
            it.dispatch(jump)
        }
        val newData = result.first
        viewModel.live.l(newData)
        viewModel.valueObserver.b(newData)
        viewModel.pairObserver.b(Pair(newData, jump))

        viewModel.setState(NLive.State.SUCCESS)
    }
}
