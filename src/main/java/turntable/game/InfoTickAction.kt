/*
 * Polls the panel's status. It is skipped while the view model has no pid; otherwise it sends the
 * INFO action with gameTick and pid. When the response's bussStatus is 1, it applies the reported
 * state and posts the response as the INFO result. Any exception is logged rather than thrown, so
 * a failing poll leaves the state unchanged.
 */
package turntable.game

import app.log2.AppLogger
import com.dradalio.app.model.alive.LuckDrawData
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.viewmodel.web.game.TurnTableState

class InfoTickAction(private val viewModel: TurntableGameViewModel) {
    suspend operator fun invoke() {
        if (viewModel.pid.isEmpty()) {
            AppLogger.backend.logger().w("TurntableGameViewModel", "infoTick, pid is null, return")
            return
        }
        try {
            // The first two arguments and the fifth keep their defaults
            val responseData = KeepAliveRepo.luckDraw(
                    action = KeepAliveRepo.GameAction.INFO,
                    code = viewModel.gameTick,
                    extra2 = viewModel.pid
            )
            
            if (responseData == null) {
                AppLogger.backend.logger().w("TurntableGameViewModel", "infoTick, gameTick is null, return")
                return
            }
            
            AppLogger.backend.logger().i("TurntableGameViewModel", "infoTick, responseData:$responseData")
            // The untyped response is round-tripped through JSON to read it as LuckDrawData; a
            // missing state maps to NONE.
            val gameData = app.device.JsonUtils.fromJson(app.device.JsonUtils.toJson(responseData), LuckDrawData::class.java)
            
            if (gameData.bussStatus == 1) {
                viewModel.applyTurnTableState(gameData.state ?: TurnTableState.State.NONE.state)
                viewModel.postGameResult(KeepAliveRepo.GameAction.INFO.action, responseData)
            }
        } catch (e: Exception) {
            AppLogger.backend.logger().e("TurntableGameViewModel", "infoTick, e:$e", e)
        }
    }
}
