/*
 * Sends the CLOSED action with pid, game name and the view model's gameTick; a non-null response
 * sets the CLOSED state and posts the response as the result.
 */
package turntable.game

import app.log2.AppLogger
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.viewmodel.web.game.TurnTableState

class ClosePanelAction(
    private val pid: String,
    private val gameName: String,
    private val viewModel: TurntableGameViewModel
) {
    suspend operator fun invoke() {
        // There is no try here, so an exception from luckDraw propagates to the caller.
        val responseData = KeepAliveRepo.luckDraw(
                pid,
                gameName,
                KeepAliveRepo.GameAction.CLOSED,
                viewModel.gameTick
        )
        
        if (responseData == null) {
            AppLogger.backend.logger().w("TurntableGameViewModel", "closePanel, gameTick is null, return")
            return
        }
        
        viewModel.applyTurnTableState(TurnTableState.State.CLOSED.state)
        viewModel.postGameResult(KeepAliveRepo.GameAction.CLOSED.action, responseData)
    }
}
