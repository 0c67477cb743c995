/*
 * Sends the OPENED action with pid, game name and gameTick. On a response whose bussStatus is 1,
 * it stores the server's pid, sets the OPENED state and posts the response. A null response, any
 * other bussStatus or an exception changes nothing; an exception is only logged.
 */
package turntable.game

import app.log2.AppLogger
import com.dradalio.app.model.alive.LuckDrawData
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.viewmodel.web.game.TurnTableState

class OpenPanelAction(
    private val pid: String,
    private val gameName: String,
    private val viewModel: TurntableGameViewModel
) {
    suspend operator fun invoke() {
        try {
            val responseData = KeepAliveRepo.luckDraw(
                    pid,
                    gameName,
                    KeepAliveRepo.GameAction.OPENED,
                    viewModel.gameTick
            )
            
            if (responseData == null) {
                AppLogger.backend.logger().w("TurntableGameViewModel", "openPanel, gameTick is null, return")
                return
            }
            
            val gameData = app.device.JsonUtils.fromJson(app.device.JsonUtils.toJson(responseData), LuckDrawData::class.java)
            if (gameData.bussStatus == 1) {
                // A null pid from the server is stored as empty, which keeps the info tick
                // skipping and stops requestOpenPanel from starting the poll.
                viewModel.pid = gameData.pid ?: ""
                viewModel.applyTurnTableState(TurnTableState.State.OPENED.state)
                viewModel.postGameResult(KeepAliveRepo.GameAction.OPENED.action, responseData)
            }
        } catch (e: Exception) {
            AppLogger.backend.logger().e("TurntableGameViewModel", "openPanel, e:$e", e)
        }
    }
}
