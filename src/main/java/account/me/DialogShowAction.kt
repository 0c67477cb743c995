/*
 * Runs as a no-argument action that asks GoodBallCountDown to load the good-ball entry in the Me
 * fragment's view model scope.
 */
package account.me

import androidx.lifecycle.viewModelScope
import app.viewmodel2.GoodBallCountDown

class DialogShowAction(private val fragment: MeFragment) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        GoodBallCountDown.loadGoodBallEntry(viewModel.viewModelScope, false, true)
    }

}
