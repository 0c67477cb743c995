/*
 * A chat input bar that combines a text field, emotion, image, paid-image, call and gift buttons
 * with a board below it. The board holds either an extension panel or an empty keyboard-sized
 * spacer. The host calls init with its fragment, conversation and callbacks, which wires the field
 * watchers, the button listeners and the camera and album launchers, all of which act back on this
 * bar. Keyboard height events from KeyboardPopup and calls to setInputMode decide whether the
 * board is hidden, sized to the keyboard or showing the panel, and they report this through the
 * callbacks' thirdPanel. Images are sent through sendImTick, which checks the network and a server
 * tick and may run a payment before handing message extras to the send lambda.
 */
package com.dradalio.app.im.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import bus.Events
import app.media2.CaptureImageContract
import coroutine.CoroutineLauncher
import app.event.BusEvent
import app.im.input.ImageClickListener
import app.im.input.InputBarCallbacks
import app.im.input.InputBarClickListener
import app.im.input.InputBarDismissCallback
import app.im.input.InputBarIndexCallback
import app.im.input.InputBarSelectCallback
import app.im.input.InputTextWatcher
import app.im.input.LengthLimitWatcher
import app.im.input.ResultCallback
import app.im.input.SendCallClickAction
import app.im.input.SendClickListener
import app.im.input.GiftClickAction
import app.popup.KeyboardHeightListener
import app.popup.KeyboardPopup
import app.log2.AppLogger
import app.media2.MediaPickContract
import app.im.sendPreparedMessage
import app.device.NetworkUtils
import app.ui.panel.ExtensionPanel
import app.upload2.PackageInfos
import app.storage2.EventTracker
import app.storage2.UserSession
import app.flowcollect.collectIn
import app.flowext.handleErrors
import app.util.AppUtils
import utils.registerForResult
import app.util.showToastResFromObject
import app.util.startPayAndAwait
import app.view.findViewOf
import app.view.hide
import app.view.setOnClickDebounced
import app.view.show

import com.dradalio.app.R
import com.dradalio.app.model.alive.ImTick
import com.dradalio.app.model.im.ChargeImageMessage
import com.dradalio.app.model.im.MsgContentExt
import com.dradalio.app.repo.im.KeepAliveRepo
import com.dradalio.app.utils.PayScene

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage

import java.util.concurrent.atomic.AtomicBoolean

class InputBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Board under the input row. It shows the extension panel in mode 1, and while the soft
     * keyboard is up it is left empty at keyboard height.
     */
    private val extBoard: FrameLayout by findViewOf(R.id.ki)

    private val emotionBtn: ImageView by findViewOf(R.id.il)
    private val imageBtn: ImageView by findViewOf(R.id.ns)
    private val imageChargeBtn: ImageView by findViewOf(R.id.nt)

    private val callLinearLayout: LinearLayout by findViewOf(R.id.ts)
    private val giftLinearLayout: LinearLayout by findViewOf(R.id.tx)

    val sendBtn: TextView by findViewOf(R.id.a3z)
    val et: EditText by findViewOf(R.id.of)
    val translateIv: ImageView by findViewOf(R.id.a8g)
    private val imagePushContent by lazy { AppUtils.appContext.getString(R.string.rc_message_content_image) }

    val maxInputLength = 400
    private var extensionPanel: ExtensionPanel? = null
    var conversationId: String? = null
    private var conversationType: Conversation.ConversationType? = null
    var hostFragment: Fragment? = null
    var cameraLauncher: ActivityResultLauncher<Unit>? = null
    var albumLauncher: ActivityResultLauncher<String>? = null
    /**
     * Board state: 1 shows the extension panel and 2 hides the board. Any other value is the plain
     * text mode of setInputMode's else branch, but the keyboard listener hides the board only for
     * 0.
     */
    @JvmField
    var inputMode = 0
    /**
     * The board's height from the inflated layout, read in init. The layout listener forces the
     * panel view to it, and the keyboard listener falls back to 756 while it is still null.
     */
    private var cachedPanelHeight: Int? = null
    var chatCallback: InputBarCallbacks? = null
    val sending: AtomicBoolean = AtomicBoolean(false)
    var sendAble = true

    /**
     * Walks the ContextWrapper chain to the first Activity and returns null when there is none. In
     * that case the keyboard listener only calls requestLayout.
     */
    private val activityFromView: Activity?
        get() {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }

    /**
     * With the keyboard open, the board is emptied and sized to the keyboard, so a height of 820
     * gives an 820-high blank board. With it closed, the editor state is reset if a panel is
     * visible; then mode 0 hides the board and mode 1 sizes it to cachedPanelHeight or 756.
     */
    private val keyboardListener = object : KeyboardHeightListener {
        override fun onHeightChanged(
            left: Int,
            top: Int,
            isKeyboardMode: Boolean,
            height: Int
        ) {
            AppLogger.info("keyboard_height", "$left   $isKeyboardMode   $height")
            val lp = extBoard.layoutParams
            if (activityFromView != null) {
                if (isKeyboardMode) {
                    lp.height = height
                    extBoard.layoutParams = lp
                    // This removes the panel view, which is why showExtBoard adds it again before
                    // showing.
                    extBoard.removeAllViews()
                    extBoard.show()
                    chatCallback?.thirdPanel?.setValue(true)
                } else if (chatCallback != null) {
                    if (chatCallback!!.isPanelVisible) {
                        chatCallback?.setEditorState(et, false, false)
                    }
                    if (inputMode == 0) {
                        extBoard.hide()
                        chatCallback?.thirdPanel?.setValue(false)
                    }
                    if (inputMode == 1) {
                        val panelHeight = (cachedPanelHeight ?: 756)
                        extBoard.layoutParams.height = panelHeight
                    }
                }
            }
            // Runs on every event, because the mode-1 branch changes layoutParams.height in place
            // without reassigning layoutParams.
            extBoard.requestLayout()
        }
    }

    private fun initListeners() {

        ////输入框输入变化的监听
        et.addTextChangedListener(InputTextWatcher(this))
        // Gaining focus resets secondPanel to 0 and enables send if there is text; with empty
        // text, send is left as it was. Losing focus disables send only when the field is empty,
        // so a typed draft keeps send enabled.
        et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                chatCallback?.secondPanel?.setValue(0)
                if (!et.text.isNullOrEmpty()) {
                    sendBtn.isEnabled = true
                }
            } else if (et.text?.isEmpty() == true) {
                sendBtn.isEnabled = false
            }
        }
        // Added after InputTextWatcher, so both watchers run on every edit in that order.
        et.addTextChangedListener(LengthLimitWatcher(this))

    }

    /**
     * Created in init from activityFromView, which may be null. The height listener is attached
     * only when the bar reaches a window.
     */
    var windowHelper: KeyboardPopup?

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Does nothing until init has read cachedPanelHeight. In mode 1 the board takes the panel
        // view's current height, or 756 when there is no panel view.
        val height = cachedPanelHeight
        if (height != null) {
            extensionPanel?.view?.layoutParams?.height = height
            if (inputMode == 1) {
                extBoard.layoutParams.height = (extensionPanel?.view?.height ?: 756)
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.kk, this, true)
        windowHelper = KeyboardPopup(activityFromView)
    }

    /**
     * Asking for the current mode returns at once. Modes 1 and 2 disable the field now and change
     * the board 100 ms later. For example, going from 1 to 0 with "hi" typed but no focus shows
     * the field, hides the board, enables send and re-enables the field after 100 ms; with empty,
     * unfocused text the field stays disabled.
     */
    fun setInputMode(mode: Int) {
        if (inputMode == mode) {
            return
        }
        inputMode = mode
        when (mode) {
            1 -> {
                chatCallback?.setEditTextEnabled(et, false)
                postDelayed({ showExtBoard() }, 100L)
                return
            }

            2 -> {
                chatCallback?.setEditTextEnabled(et, false)
                postDelayed({ hideExtBoard() }, 100L)
                return
            }

            else -> {
                et.show()
                extBoard.hide()
                emotionBtn.show()
                sendBtn.isEnabled = !et.text.isNullOrEmpty()
                chatCallback?.thirdPanel?.setValue(false)
                if (!et.isFocused && et.text.isEmpty()) {
                    chatCallback?.setEditTextEnabled(et, false)
                    chatCallback?.thirdPanel?.setValue(false)
                } else {
                    postDelayed({ enableEditText() }, 100L)
                }
            }
        }
    }

    private fun initData() {
        // The paid-image button appears only when the session has image charging enabled, and GONE
        // removes it from the layout.
        imageChargeBtn.visibility = if (UserSession.isImageChargeEnabled()) View.VISIBLE else View.GONE

        val cid = conversationId
        if (cid != null) {
            // Marks a conversation as tracked the first time a bar is set up for it. A null id
            // skips this.
            if (!EventTracker.isTracked(cid)) {
                EventTracker.setTracked(cid, true)
            }
        }
    }

    /**
     * Each ?: return stops the wiring at the first missing id or type, so the later buttons get no
     * listener. init sets both values before calling this, so all buttons are wired from there.
     * firstPanel is set to true before its observer is registered.
     */
    private fun initPanels(chatCallbacks: InputBarCallbacks?) {
        chatCallbacks?.firstPanel?.setValue(true)
        translateIv.isSelected = true
        translateIv.setOnClickDebounced(InputBarDismissCallback(this))
        chatCallbacks?.firstPanel?.observe(null, InputBarSelectCallback(this))
        chatCallbacks?.secondPanel?.observe(null, InputBarIndexCallback(this))
        emotionBtn.setOnClickListener(InputBarClickListener(this))
        imageBtn.setOnClickListener(ImageClickListener(this, conversationId ?: return))
        callLinearLayout.setOnClickDebounced(SendCallClickAction(conversationId ?: return, this))
        sendBtn.setOnClickListener(SendClickListener(this, conversationId ?: return, conversationType ?: return))
        giftLinearLayout.setOnClickDebounced(GiftClickAction(this, conversationId ?: return))
    }

    /**
     * Order matters here. The ids are stored before the listeners that read them, the panel is
     * added to the board before its height is cached, and chatCallback is set before initListeners
     * and initPanels use it. The camera launcher passes 0 to ResultCallback and the album launcher
     * passes 1.
     */
    fun init(fragment: Fragment, conversationType: Conversation.ConversationType, conversationId: String, chatCallbacks: InputBarCallbacks?) {
        this.conversationId = conversationId
        this.conversationType = conversationType
        hostFragment = fragment
        extensionPanel = ExtensionPanel(fragment, this, conversationId, et)
        extBoard.addView(extensionPanel?.view)
        cachedPanelHeight = extBoard.layoutParams.height
        chatCallback = chatCallbacks
        initListeners()
        initData()
        initPanels(chatCallbacks)
        cameraLauncher = registerForResult(context, CaptureImageContract() as ActivityResultContract<Unit, Any?>, ResultCallback(this, 0))
        albumLauncher = registerForResult(context, MediaPickContract(0) as ActivityResultContract<String, Any?>, ResultCallback(this, 1))
    }

    /**
     * Does nothing when the conversation is not set. The message is built only once the tick
     * allows sending: a paid image becomes a ChargeImageMessage with expansion allowed, and
     * otherwise a plain ImageMessage. Both carry the image push text and the extras from
     * sendImTick.
     */
    fun sendImage(uri: Uri, selectPay: Boolean) {
        AppLogger.info("InputBar", "sendImageMsg, selectPay:$selectPay")
        if (conversationId != null && conversationType != null) {
            CoroutineLauncher.launch(AppUtils.findLifecycleOwner(context)) {
                sendImTick(conversationId, "image", selectPay) { extra ->
                    val msg = if (selectPay) Message.obtain(conversationId, conversationType, ChargeImageMessage.obtain(uri)).apply { setCanIncludeExpansion(true) } else Message.obtain(conversationId, conversationType, ImageMessage.obtain(uri))
                    sendPreparedMessage(msg, imagePushContent, "", extra, false, {}).handleErrors().collectIn()
                }
            }
        }
    }

    /**
     * Adds the panel back because the keyboard listener empties the board. The layout listener is
     * added again on every call.
     */
    fun showExtBoard() {
        extBoard.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        et.show()
        extBoard.removeAllViews()
        extBoard.addView(extensionPanel?.view)
        extBoard.show()
        chatCallback?.thirdPanel?.setValue(true)
    }

    /**
     * The panel view stays inside the hidden board, so showExtBoard can show it again.
     */
    fun hideExtBoard() {
        et.show()
        extBoard.hide()
        chatCallback?.thirdPanel?.setValue(false)
    }

    /**
     * Target of the delayed call in setInputMode's text mode.
     */
    fun enableEditText() {
        chatCallback?.setEditTextEnabled(et, true)
    }

    /**
     * Keyboard height events start only once the bar is attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        windowHelper?.setHeightListener(keyboardListener)
    }

    /**
     * Only calls the superclass; the height listener set on attach is not cleared here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * When offline, it shows a toast and stops. When online, it asks KeepAliveRepo for a tick. If
     * canSend, it sends at once; if payment is needed, it runs the pay flow and, on success, ticks
     * again and sends only if that tick allows it. The retry tick omits the empty string and
     * selectPay arguments. A failed payment, or a tick that neither allows sending nor needs
     * payment, sends nothing.
     */
    suspend fun sendImTick(conversationId: String?, intent: String, selectPay: Boolean, send: (MsgContentExt) -> Unit) {
        val isNetAvailable = NetworkUtils.isNetworkAvailable(AppUtils.appContext)
        if (!isNetAvailable) {
            AppLogger.info("InputBar", "canSendIm, network is not Available")
            showToastResFromObject(R.string.kb)
            return
        } else {
            var tick: ImTick?

            tick = KeepAliveRepo.tickIm(KeepAliveRepo.ImTickAction.TICK, conversationId ?: "", intent, "", selectPay)

            if (tick?.canSend == true) {
                sendMsg(tick, send)
            } else if (tick?.needPay() == true) {
                if (context.startPayAndAwait(PayScene.NoMoney2Msg)) {
                    AppLogger.info("msgpay", "suc")
                    tick = KeepAliveRepo.tickIm(KeepAliveRepo.ImTickAction.TICK, conversationId ?: "", intent)
                    if (tick?.canSend == true) {
                        sendMsg(tick, send)
                    }
                    return
                }

                AppLogger.info("msgpay", "fail")
            }
        }
    }

    /**
     * Posts an im_tick bus event with the tick and the current time before sending. The extras
     * passed to send hold the tick's cost, fponit and the app version code as text.
     */
    private fun sendMsg(tick: ImTick?, send: (MsgContentExt) -> Unit) {
        Events.bus.poster.post(BusEvent("im_tick", tick, System.currentTimeMillis()))
        send(MsgContentExt(tick?.cost, tick?.fponit, PackageInfos.getVersionCode().toString()))
    }

    companion object {
        /** FocusChangeListener's InputBar case: the bar's own focus handling of its text field. */
        @JvmStatic
        fun onFocusChanged(bar: InputBar, view: View, hasFocus: Boolean) {
            bar.et.onFocusChangeListener?.onFocusChange(view, hasFocus)
        }

        /** SizeChangeListener's InputBar case: the bar's own keyboard listener. */
        @JvmStatic
        fun onKeyboardChanged(bar: InputBar, oldHeight: Int, newHeight: Int, visible: Boolean, keyboardHeight: Int) {
            // Passes oldHeight and newHeight into the listener's left and top slots. The listener
            // only logs left and never reads top.
            bar.keyboardListener.onHeightChanged(oldHeight, newHeight, visible, keyboardHeight)
        }
    }
}
