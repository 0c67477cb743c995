package account.me

import androidx.lifecycle.viewModelScope
import app.viewmodel2.GoodBallCountDown
import app.viewmodel2.MeViewModel

class DialogShowAction(private val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        // The cast throws if the fragment's view model is not a MeViewModel.
        val viewModel = fragment.viewModel as MeViewModel
        GoodBallCountDown.loadGoodBallEntry(viewModel.viewModelScope, false, true)
    }

}
