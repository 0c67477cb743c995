package app.viewmodel2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dradalio.app.model.main.me.CommonConfPack

class ConfPackHandler(val viewModel: HomeViewModel) : (CommonConfPack) -> Unit {
    override fun invoke(param1: CommonConfPack) {
        // Each config pack starts a new ViolationTipBuilder coroutine, and nothing here waits for
        // it.
        this.viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = ViolationTipBuilder(param1, this.viewModel, null))
    }
}
