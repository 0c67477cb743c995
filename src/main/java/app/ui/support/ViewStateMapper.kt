/*
 * Passes each NLive state to the activity's content view. LOADING maps to LOADING, ERROR and
 * CANCEL both map to ERROR, and SUCCESS maps to NORMAL.
 */
package app.ui.support

import app.base.screen.BaseActivity
import com.dradalio.app.sns.feature.frame.base.ui.decor.ViewState
import com.dradalio.app.sns.feature.frame.network.model.NLive

class ViewStateMapper(
    private val binding: BaseActivity
) : (NLive.State) -> Unit {

    override fun invoke(state: NLive.State) {
        binding.contentView.setViewState(state.toViewState())
    }

    private fun NLive.State.toViewState(): ViewState = when (this) {
        NLive.State.LOADING -> ViewState.LOADING
        NLive.State.ERROR, NLive.State.CANCEL -> ViewState.ERROR
        NLive.State.SUCCESS -> ViewState.NORMAL
    }
}
