/*
 * Delivers a successful result: the second element goes to every pending item, the first becomes
 * the live value and value event, both go to the pair observer, and the state then becomes
 * SUCCESS.
 */
package app.frame.live

import app.state2.PendingItems
import com.dradalio.app.sns.feature.frame.network.model.NLive

internal class HandleSuccessAction<T>(
    private val viewModel: JobFlowBinder<T>
) {
    suspend operator fun invoke(result: Pair<T, T>) {

        val jump = result.second
        PendingItems.pendingItems.forEach {
            it.dispatch(jump)
        }
        val newData = result.first
        viewModel.live.setValue(newData)
        viewModel.valueObserver.dispatch(newData)
        viewModel.pairObserver.dispatch(Pair(newData, jump))

        viewModel.setState(NLive.State.SUCCESS)
    }
}
