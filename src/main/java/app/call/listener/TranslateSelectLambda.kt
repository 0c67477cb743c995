/*
 * Hangs up, passing isFake on, when the coin balance is below the configured minimum for a call.
 */
package app.call.listener

import app.storage2.AppConfig
import com.dradalio.app.ui.activity.call.CallActivity

class TranslateSelectLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(isFake: Boolean) {
        val coinsNumber = activity.viewModel.coinBalance.value
        // A null balance counts as "0", and a balance string that is not an integer makes toInt
        // throw.
        if ((coinsNumber ?: "0").toInt() < AppConfig.minCallCoins()) {
            activity.hangup(true, isFake)
        }
    }
}
