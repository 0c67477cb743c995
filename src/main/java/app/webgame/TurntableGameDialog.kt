/*
 * Shows a turntable game web page as a centred dialog and keeps it in step with the view model and
 * with event-bus pushes. Factory.show replaces any dialog under the same tag. initView then
 * registers the game bridge responses, loads the url, requests the panel to open and arms a
 * timeout. Observers push each action to the page, dismiss on CLOSED, mirror loading into a
 * LoadingDialog, and feed pushed panel states and results into the view model.
 */
package app.webgame

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.BridgeWebBinding
import app.bus.LiveBus
import app.event.BusEvent
import turntable.game.TurntableGameViewModel
import app.holder.ClickHolder
import app.log2.AppLogger
import app.overlay.LoadingDialog
import app.storage2.UserSession
import app.ui.support.CoroutineHelper
import com.dradalio.app.model.alive.LuckDrawData
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView
import com.dradalio.app.viewmodel.web.game.TurnTableState
import com.dradalio.app.viewmodel.web.plugin.GetGameStateImpl
import com.dradalio.app.viewmodel.web.plugin.LuckDrawGameOverImpl
import com.dradalio.app.viewmodel.web.plugin.ShowPayPageImpl
import com.dradalio.app.viewmodel.web.plugin.VibrateImpl
import kotlinx.coroutines.launch

/**
 * senderUid and receiverUid are used only to open the panel; closing uses peerUid as the receiver.
 */
class TurntableGameDialog(
    private val url: String,
    private val gameId: String,
    private val senderUid: String,
    private val receiverUid: String,
    private val extraData: String,
    private val peerUid: String
) : BaseWebFragment<TurntableGameViewModel>() {

    /**
     * The fragment manager re-creates a shown dialog (configuration change, process restore)
     * through this constructor. The copy has lost its url and ids, so onCreate closes it before it
     * loads a page or opens a panel.
     */
    constructor() : this("", "", "", "", "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Created once, on first use. If the fragment has no context at that moment, it stays null and
     * the show and dismiss calls below do nothing.
     */
    private val helper: LoadingDialog? by lazy {
        context?.let { LoadingDialog(it) }
    }

    /**
     * Sends the close request with the signed-in user as sender. This handler does not dismiss the
     * dialog; the state observer does that on CLOSED.
     */
    @JvmField val closePanelHandler = ClickHolder {

        AppLogger.backend.logger().i("TurntableGameDialog", "onClickClose")
        val model = viewModel
        val selfUid = UserSession.currentUid()
        val targetUid = peerUid
        AppLogger.backend.logger().i("TurntableGameViewModel", "closePanel, senderUid:$selfUid, receiverUid:$targetUid")
        model.viewModelScope.launch {
            model.requestClosePanel(selfUid, targetUid)
        }
    }

    /**
     * Replaces the base layout, binding the fragment as the viewModel variable and the view model
     * as bridge handler.
     */
    override fun createBinding(): ViewDataBinding {

        val binding = BridgeWebBinding.inflate(layoutInflater)
        binding.viewModel = this
        binding.setBridgeHandler(viewModel)
        return binding
    }

    override fun initView() {

        // Must run first, so the base user agent, shared responses and page callbacks are set up
        // before the game page is loaded below.
        super.initView()

        // Keeps the loader hidden until the first progress tick sets loading from pageLoaded.
        viewModel.loading.value = false
        // With pageLoaded true, progress ticks keep loading true until the page-finish
        // callback clears it.
        viewModel.pageLoaded = true

        bridgeWebView.getWebView().setBackgroundColor(Color.TRANSPARENT)

        // These game responses are added after the base ones and before loadUrl2, so they are
        // registered when the page starts.
        listOf<NativeResponse>(
            GetGameStateImpl(viewModel),
            LuckDrawGameOverImpl(),
            VibrateImpl(),
            ShowPayPageImpl()
        ).also {
            bridgeWebView.putResponses(it)
        }
        bridgeWebView.loadUrl2(url)

        val model = viewModel
        model.gameId = gameId
        model.extraData = extraData
        AppLogger.backend.logger().i("TurntableGameViewModel", "openPanel, senderUid:$senderUid, receiverUid:$receiverUid")
        // Opening uses the constructor's sender and receiver, not the signed-in user.
        model.viewModelScope.launch {
            model.requestOpenPanel(senderUid, receiverUid)
        }
        // Give up waiting for the panel after a timeout
        model.handler.postDelayed(model.openTimeout, 5000L)
    }

    override fun observeViewModel() {

        viewModel.turnTableState
            .state
            .observe(this) {

                AppLogger.backend.logger().i("TurntableGameDialog", "turnTableState, state:${it.state}")
                if (it == TurnTableState.State.CLOSED) {
                    dismiss()
                }
            }

        viewModel.actionData.observe(this) { action ->
            AppLogger.backend.logger().i("TurntableGameDialog", "action observe, action:$action")
            // Each action is pushed to the page, with a null resultData sent as an empty string.
            BridgeWebView.sendRequest(
                bridgeWebView,
                "luckDrawStateSync",
                mapOf(
                    "action" to action,
                    "data" to (viewModel.resultData.value ?: "")
                ),
                null,
                4
            )
        }

        // Each true value shows the loader and schedules a dismiss 5000 ms later in
        // lifecycleScope, so a loader left showing clears after 5 seconds. A false value hides it
        // at once.
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                helper?.show()
                CoroutineHelper.launchWithDelay(lifecycleScope, 5000L) {
                    helper?.dismiss()
                }
            } else {
                helper?.dismiss()
            }
        }

        val provider = LiveBus.provider

        // Two bus handles are taken for this fragment, one for each event name. Events that arrive
        // once its lifecycle is DESTROYED are ignored.
        val panelBus = provider.of(this)
        panelBus.subscribe(panelBus.lifecycleOwner, panelBus.subject, Observer<BusEvent> { event ->
            if (panelBus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.name == "push_luck_draw_panel") {
                val data = event.data
                if (data is LuckDrawData) {
                    AppLogger.backend.logger().i("TurntableGameDialog", "push luck draw panel, state:${data.state}")
                    // A LuckDrawData with a null state is applied as the NONE state; data of any
                    // other type is dropped.
                    viewModel.applyTurnTableState(data.state ?: TurnTableState.State.NONE.state)
                }
            }
        })

        val resultBus = provider.of(this)
        resultBus.subscribe(resultBus.lifecycleOwner, resultBus.subject, Observer<BusEvent> { event ->
            if (resultBus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.name == "push_luck_draw_result") {
                event.data?.let { data ->
                    AppLogger.backend.logger().i("TurntableGameDialog", "push luck draw result, result:$data")
                    // Only non-null data is forwarded, and it is always tagged with the START game
                    // action.
                    viewModel.postGameResult(KeepAliveRepo.GameAction.START.action, data)
                }
            }
        })
    }

    /**
     * Touches outside do not close the dialog, the background is dimmed by 0.1 and the dialog is
     * centred.
     */
    override fun isCanceledOnTouchOutside() = false
    override fun getDimAmount() = 0.1F
    override fun getGravity() = Gravity.CENTER

    companion object Factory {

        fun show(
            manager: FragmentManager,
            url: String,
            gameId: String,
            senderUid: String,
            receiverUid: String,
            extraData: String,
            peerUid: String
        ): TurntableGameDialog {

            // A dialog already under this tag is removed first unless it is already being removed,
            // so each call replaces the one shown before.
            manager.findFragmentByTag("TurntableGameDialog")?.run {
                if (!isRemoving) {
                    manager.beginTransaction().remove(this).commit()
                }
            }

            val f = TurntableGameDialog(
                url = url,
                gameId = gameId,
                senderUid = senderUid,
                receiverUid = receiverUid,
                extraData = extraData,
                peerUid = peerUid
            )

            // Container id 0 adds the fragment without a parent view. commit only schedules each
            // transaction, and they run in the order they were committed.
            manager.beginTransaction().add(0, f, "TurntableGameDialog").commit()
            return f
        }
    }
}
