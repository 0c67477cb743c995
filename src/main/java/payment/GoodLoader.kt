package payment

import androidx.lifecycle.viewModelScope
import app.pay.googleplay.PayViewModel
import app.storage2.UserSession
import com.dradalio.app.model.pay.GoodList
import kotlinx.coroutines.launch

/**
 * Takes the loaded good list of the pay page: connects Google Play and asks it for the prices of
 * the goods, which then land in the view model's goodsLive.
 */
class GoodLoader(private val viewModel: PayViewModel) : (GoodList) -> Unit {
    override fun invoke(goodList: GoodList) {
        val goods = goodList.goodList ?: return
        viewModel.viewModelScope.launch {
            viewModel.googlePlayService.initService(UserSession.configHolder.uid, "YOUR_APP_ID")
            viewModel.querySkuDetails(goods)
        }
    }
}
