/*
 * Turns an untyped luck-draw result into LuckDrawData. When the result carries a coin count, it
 * posts that count as the coin balance, starts the call tick and updates the cached coin value.
 * Any exception along the way is logged under "callModel".
 */
package app.call.livechat

import app.device.JsonUtils
import app.log2.AppLogger
import app.storage2.UserSession
import com.dradalio.app.model.alive.LuckDrawData
import kotlinx.coroutines.CoroutineScope

/**
 * Parses LuckDrawData and updates the coin balance.
 */
internal class LuckDrawResultLambda(
    private val resultJson: Any?,
    private val viewModel: CallViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultJson = resultJson
        val viewModel = viewModel
        try {
            // Serializing and parsing again maps whatever object shape arrived into LuckDrawData.
            val drawData = JsonUtils.fromJson(
                JsonUtils.toJson(resultJson),
                LuckDrawData::class.java,
            )
            // A null coin returns early, leaving the balance, the tick and the cache untouched.
            val remainCoins = drawData.coin ?: return
            viewModel.coinBalance.postValue(remainCoins)
            viewModel.startCallTick()
            UserSession.updateCache(coin = drawData.coin)
        } catch (e: Exception) {
            AppLogger.logThrowable("callModel", "handleLuckDrawResult, e:$e", e)
        }
    }
}
