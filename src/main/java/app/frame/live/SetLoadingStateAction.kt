/*
 * Moves the bound view model's state to LOADING when invoked.
 */
package app.frame.live

import com.dradalio.app.sns.feature.frame.network.model.NLive

internal class SetLoadingStateAction<T>(private val viewModel: JobFlowBinder<T>) {
    
    suspend operator fun invoke() {
        viewModel.setState(NLive.State.LOADING)
    }
}
