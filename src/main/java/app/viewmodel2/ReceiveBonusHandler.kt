/*
 * Handles a taken bonus by marking the view model as taking and replacing its profit list with the
 * first staging profit's list. It then posts two bus events that announce the update.
 */
package app.viewmodel2

import app.event.BusEvent
import com.dradalio.app.model.main.me.GoodBallEntry
import com.dradalio.app.model.main.me.ProfitAndTaken
import event.EventHub
import app.log2.AppLogger

class ReceiveBonusHandler(
    val viewModel: RechargeBonusViewModel,
) : Function1<GoodBallEntry?, Unit> {
    override fun invoke(entry: GoodBallEntry?) {
        AppLogger.debug("rpViewModel", "receiveGetBonus result = $entry")
        viewModel.isTaking.setValue(true)
        // Falls back to an empty list when the entry, its stagingProfit or its first element is
        // missing.
        val mutableList = entry?.stagingProfit?.let { it.firstOrNull() }?.getProfitAndTakenList() ?: java.util.ArrayList<ProfitAndTaken>()
        viewModel.profitAndTaken.setValue(mutableList)
        EventHub.bus.post(BusEvent("update", true, System.currentTimeMillis()))
        EventHub.bus.post("update_recharge_package_info", null)
    }
}
