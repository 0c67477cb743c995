/*
 * Loads the profit point from the withdraw API into profitPointLive and copies its rule text into
 * profitRuleLive.
 */
package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.api.ApiServiceFactory
import app.base.BaseViewModel
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.launch
import app.frame.live.observe
import app.livedata.StringLiveData
import app.net.service.WithdrawApi
import com.dradalio.app.model.main.me.ProfitPoint
import com.dradalio.app.sns.feature.frame.network.model.NLive
import compat.ParcelHolder

class ProfitRuleViewModel: BaseViewModel() {

    val profitPointLive = NLive<ProfitPoint>()
    val profitRuleLive = StringLiveData("")

    private val profitFlow = ParcelHolder(3)
    fun loadProfitRule(): BaseBinder<ProfitPoint> {
        val binder = FlowLiveBinder(ApiServiceFactory.getService(WithdrawApi::class.java).getProfitPoint("profit_point"), profitPointLive)
        // Each result's profitRule is copied into profitRuleLive; a null point or rule passes null
        // through.
        binder.observe { point ->
            profitRuleLive.setValue(point?.profitRule)
        }
        // The request runs in viewModelScope, so it ends when the view model is cleared.
        return binder.launch(this.viewModelScope)
    }
}
