package app.frame.live

import com.dradalio.app.sns.feature.frame.network.model.NLive

internal class SetLoadingStateAction(private val viewModel: JobFlowBinder) {
    
    suspend operator fun invoke() {
        // Only the state changes; published data stays untouched.
        viewModel.setState(NLive.State.LOADING)
    }
}
