package app.viewmodel2

import androidx.appcompat.widget.o_2
import kotlinx.coroutines.launch
import com.dradalio.app.model.main.me.CommonConfPack

class ConfPackHandler(val viewModel: HomeViewModel) : (CommonConfPack) -> Unit {
    override fun invoke(param1: CommonConfPack) {
        // Each config pack starts a new ViolationTipBuilder coroutine, and nothing here waits for
        // it.
        o_2.o(this.viewModel).launch(ti.q0_2.b, block = ViolationTipBuilder(param1, this.viewModel, null))
    }
}
