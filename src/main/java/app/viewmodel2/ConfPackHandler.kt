package app.viewmodel2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dradalio.app.model.main.me.CommonConfPack

class ConfPackHandler(val viewModel: HomeViewModel) : (CommonConfPack) -> Unit {
    override fun invoke(param1: CommonConfPack) {
        // Each config pack starts a new violationTipBuilder coroutine, and nothing here waits for
        // it.
        this.viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) { viewModel.violationTipBuilder(param1) }
    }
}
