package turntable.game

import android.os.Handler
import app.livedata.ObservableValue
import app.jsbridge.JsBridgeHandler
import com.dradalio.app.viewmodel.web.game.TurnTableState
import threads.HandlerThreads
import app.task.TaskRunnable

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

    /** Gives up waiting for the panel: the state falls back to NONE (posted, as it runs on the worker thread). */
    val openTimeout = Runnable { turnTableState.state.postValue(TurnTableState.State.NONE) }

    /**
     * Pending poll callbacks are removed before the thread quits; quitSafely still delivers
     * messages already due.
     */
    override fun onCleared() {
        handler.removeCallbacks(pollTask)
        workerThread.quitSafely()
    }

    /** The info tick (InfoTickAction): the panel's state and result, skipped until an open sets pid. */
    suspend fun fetchInfo() = InfoTickAction(this)()

    /** Opens the game panel for this game; its answer clears the timeout the dialog set. */
    suspend fun requestOpenPanel(senderUid: String, receiverUid: String) {
        OpenPanelAction(gameId, extraData, this)()
        handler.removeCallbacks(openTimeout)
        // An open that set the pid starts the info tick, which polls the panel every 5 s.
        if (pid.isNotEmpty()) {
            handler.removeCallbacks(pollTask)
            handler.post(pollTask)
        }
    }

    suspend fun requestClosePanel(senderUid: String, receiverUid: String) {
        ClosePanelAction(gameId, extraData, this)()
        // A close the server answered ends the info tick; after a failed one the panel stays open.
        if (turnTableState.state.value == TurnTableState.State.CLOSED) {
            pid = ""
            handler.removeCallbacks(pollTask)
        }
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
