package turntable.game

import android.os.Handler
import app.livedata.ObservableValue
import app.jsbridge.JsBridgeHandler
import com.dradalio.app.viewmodel.web.game.TurnTableState
import threads.HandlerThreads
import app.task.TaskRunnable
import com.dradalio.app.repo.im.KeepAliveRepo

class TurntableGameViewModel : JsBridgeHandler() {
    val turnTableState = TurnTableState()

    val resultData = ObservableValue<Any?>(null)
    val actionData = ObservableValue<String?>(null)

    /**
     * Lazy, but created at construction because the handler below needs its looper.
     */
    private val workerThread by lazy { HandlerThreads.create("TurntableGame") }
    val handler = Handler(workerThread.looper)
    val pollTask = TaskRunnable(this)

    /**
     * pid stays empty until a successful open sets it; info ticks skip while it is empty.
     */
    var gameTick = ""
    var pid = ""

    /** Set by the game dialog before the open request. */
    var gameId = ""
    var extraData = ""

    /** Gives up waiting for the panel: the state falls back to NONE. */
    val openTimeout = Runnable { applyTurnTableState("") }

    /**
     * Pending poll callbacks are removed before the thread quits; quitSafely still delivers
     * messages already due.
     */
    override fun onCleared() {
        handler.removeCallbacks(pollTask)
        workerThread.quitSafely()
    }

    /**
     * The info tick: asks for the game's current info and posts it as an INFO result. Skipped
     * while pid is empty, i.e. until a successful open.
     */
    suspend fun fetchInfo() {
        if (pid.isEmpty()) return
        try {
            val responseData = KeepAliveRepo.luckDraw(pid, "", KeepAliveRepo.GameAction.INFO, gameTick) ?: return
            postGameResult(KeepAliveRepo.GameAction.INFO.action, responseData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Opens the game panel for this game; the timeout set by the dialog is cleared first. */
    suspend fun requestOpenPanel(senderUid: String, receiverUid: String) {
        handler.removeCallbacks(openTimeout)
        OpenPanelAction(gameId, extraData, this)()
    }

    suspend fun requestClosePanel(senderUid: String, receiverUid: String) {
        ClosePanelAction(gameId, extraData, this)()
    }

    fun postGameResult(action: String, result: Any?) {
        resultData.value = result
        actionData.value = action
    }

    /**
     * 广播通知 game状态切换
     */
    fun applyTurnTableState(state: String) {
        // Any unrecognised string maps to NONE, including an empty one.
        turnTableState.state.value = when {
            state == TurnTableState.State.OPENED.state -> TurnTableState.State.OPENED
            state == TurnTableState.State.CLOSED.state -> TurnTableState.State.CLOSED
            else -> TurnTableState.State.NONE
        }
    }
}
