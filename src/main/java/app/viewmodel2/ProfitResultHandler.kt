/*
 * Publishes the first staging profit's event id and profit list to the view model, then refreshes
 * the countdown from the same entry.
 */
package app.viewmodel2

import com.dradalio.app.model.main.me.GoodBallEntry
import com.dradalio.app.model.main.me.ProfitAndTaken

class ProfitResultHandler(val viewModel: RechargeBonusViewModel) : Function1<GoodBallEntry?, Unit> {
    override fun invoke(entry: GoodBallEntry?) {
        // A null entry, a null stagingProfit or an empty list gives an empty id and an empty list.
        viewModel.packageId.setValue(entry?.stagingProfit?.let { it.firstOrNull() }?.eventId ?: "")
        viewModel.profitAndTaken.setValue(entry?.stagingProfit?.let { it.firstOrNull() }?.getProfitAndTakenList() ?: java.util.ArrayList<ProfitAndTaken>())
        GoodBallCountDown.updateFromEntry(entry, true, false)
    }
}
