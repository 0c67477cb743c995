/*
 * Packs timer ticks and one-shot callbacks for many unrelated screens, views and view models into
 * one Runnable type. A constructor picks an integer kind from its target's type, and run switches
 * on that kind and casts the target. Kinds 7, 8, 9 and 10 post a tick runnable on the target's
 * handler again on every run, every 1, 1, 3 and 5 seconds. That keeps the work repeating, and
 * nothing in this class stops it. The other kinds do their work once: a camera setup, a text
 * gradient, a code refresh, playback, a dismiss or an API failure callback.
 */
package app.task

import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.Rational
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.binding.DetailInfoBinding
import app.call.livechat.CallViewModel
import app.gift.dialog.SvgaGiftItemView
import app.logging.LogFacade
import app.pay.util.ApiRequest
import app.storage2.AppConfig
import app.storage2.ServerClock
import app.storage2.UserSession
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.calculateScale as dpToPx
import app.viewmodel2.VideoMatchViewModel
import app.viewmodel2.VideoMatchViewModel2
import com.dradalio.app.R
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteActivity
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchInviteResponseActivity
import com.dradalio.app.ui.activity.pay.PayActivityCreator
import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity
import com.dradalio.app.ui.view.VerificationView
import com.dradalio.app.utils.PayScene
import com.dradalio.app.widgets.VideoView
import kotlinx.coroutines.launch
import turntable.game.TurntableGameViewModel

/**
 * One Runnable that carries the app's timer and callback kinds of work (the kinds R8 had merged in
 * from libraries are in TaskRunnableSdkKinds, out of the build). Each public constructor fixes `kind` to match its
 * target's type, and the constructor taking both is private, so `run` can cast `target` by `kind`
 * without checking.
 */
class TaskRunnable private constructor(val kind: Int, val target: Any?) : Runnable {
    constructor(target: VideoMatchInviteActivity) : this(0, target)
    constructor(target: VideoMatchInviteResponseActivity) : this(1, target)
    constructor(target: VerifyAccountSecondActivity) : this(2, target)
    constructor(target: DetailInfoBinding) : this(3, target)
    constructor(target: VerificationView) : this(6, target)
    constructor(target: CallViewModel) : this(7, target)
    constructor(target: VideoMatchViewModel) : this(8, target)
    constructor(target: VideoMatchViewModel2) : this(9, target)
    constructor(target: TurntableGameViewModel) : this(10, target)
    constructor(target: VideoView) : this(11, target)
    constructor(target: ApiRequest<*>) : this(27, target)
    constructor(target: SvgaGiftItemView) : this(28, target)

    /**
     * Runs the work chosen by `kind` on whatever thread this Runnable was posted to. Kind 27
     * (ApiRequest) is served by the `else` branch.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 pass the activity to its class's onTick, and this branch schedules
            // nothing further, so any repetition has to come from that method.
            0 -> VideoMatchInviteActivity.onTick(target as VideoMatchInviteActivity)
            1 -> VideoMatchInviteResponseActivity.onTick(target as VideoMatchInviteResponseActivity)
            2 -> (target as VerifyAccountSecondActivity).let {
                // The !! throws NullPointerException before any camera work if cameraFuture was
                // never set, and get() waits for the future's result on the posting thread.
                it.cameraProvider = it.cameraFuture!!.get()

                //开始调用相机
                val preview = Preview.Builder()
                    .build()
                    .apply {
                        // The preview use case draws into the activity's previewView, which must
                        // already exist when this kind runs.
                        setSurfaceProvider(
                            it.previewView
                                .surfaceProvider
                        )
                    }

                it.imageCapture = ImageCapture.Builder().apply {
                    setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                }.build().apply {
                    // Both sides of the crop ratio come from the same dpToPx(230) call, so the
                    // crop is square (1:1) whatever pixel value the conversion returns.
                    cropAspectRatio = Rational(dpToPx(230), dpToPx(230))
                }

                // The front camera is tried first, and the back camera is used only by the
                // fallback in the catch below.
                val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

                try {
                    // All earlier bindings on the provider are cleared first, so running this kind
                    // again replaces the use cases rather than adding more. The safe calls do
                    // nothing if cameraProvider is null.
                    it.cameraProvider?.unbindAll()
                    it.cameraProvider?.bindToLifecycle(
                        it,
                        cameraSelector,
                        preview,
                        it.imageCapture
                    )
                } catch (e: Exception) {
                    val text = "cameraProvider, bindToLifecycle, e:" + e.message
                    LogFacade.getLogger().e("VerifyAccountSecondActivity", text, e)

                    try {
                        // The back-camera fallback is skipped once the activity has dropped below
                        // CREATED (that is, once it is destroyed), so a closing screen gets no
                        // camera bound.
                        if (it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            it.cameraProvider?.bindToLifecycle(
                                it,
                                CameraSelector.DEFAULT_BACK_CAMERA,
                                preview,
                                it.imageCapture
                            )
                        }
                    } catch (e: Exception) {
                        // If the fallback fails too, the error is only logged and the activity is
                        // left with no bound camera.
                        val text = "cameraProvider, bindToLifecycle BACK_CAMERA, e:" + e.message
                        LogFacade.getLogger().e("VerifyAccountSecondActivity", text, e)
                    }
                }
            }
            3 -> (target as DetailInfoBinding).let {
                val textView = it.summaryView
                // The gradient's end x is textSize times character count, a rough width of the
                // text. For example, textSize 40 px with 10 characters ends at x = 400. The colour
                // runs from a1q to f6 over the first half, stays f6 over the second half, and
                // CLAMP keeps f6 beyond the end.
                textView.paint.shader = LinearGradient(
                    0f,
                    0f,
                    textView.paint.textSize * textView.text.length,
                    0f,
                    intArrayOf(
                        Res.getColor(R.color.a1q),
                        Res.getColor(R.color.f6),
                        Res.getColor(R.color.f6)
                    ),
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )

                // Replacing the paint's shader does not redraw the view by itself, so invalidate
                // is needed for the gradient to appear.
                textView.invalidate()
            }
            6 -> (target as VerificationView).updateCode()
            7 -> (target as CallViewModel).let {
                // The next tick is posted before any check, so it is still scheduled even on the
                // tick that finishes the call below.
                it.handler.postDelayed(it.tickRunnable, 1000)
                val isVideoCall = it.callStatus.value
                // Any `callStatus` other than 1, including null, takes the waiting branch that
                // counts `ringDuration`. Only 1 takes the in-call branch that counts `callDuration`.
                if (isVideoCall == null || isVideoCall != 1) {
                    // Only an explicit false for opponentOnline uses the role-specific
                    // remote-config limit, which defaults to 30. True or null uses
                    // getIncomingCallTimeout, yet a null is still finished as an outgoing timeout
                    // below.
                    val maxWaitTime =
                        if (it.opponentOnline.value == false) {
                            if (UserSession.isAnchor()) {
                                AppConfig.instance.remoteConfig.getInt("video_call_timeout_anchor2normal", 30)
                            } else {
                                AppConfig.instance.remoteConfig.getInt("video_call_timeout_normal2anchor", 30)
                            }
                        } else {
                            AppConfig.instance.getIncomingCallTimeout()
                        }

                    // With a limit of 30, ticks with `ringDuration` 0 through 29 pass and the tick
                    // at 30 finishes the call.
                    if (it.ringDuration >= maxWaitTime) {
                        val text = "handleWaitTimeout time out ,sid:" + it.sessionId
                        LogFacade.getLogger().i("callModel", text)

                        var tag = "1"

                        // Only an explicit true is reported as incoming with role "2". A null
                        // `opponentOnline` ends as an outgoing timeout with role "1".
                        if (it.opponentOnline.value == true) {
                            it.finishCall(CallFinishScene.IncomingTimeout, true)
                            tag = "2"
                        } else {
                            it.finishCall(CallFinishScene.OutGoingTimeout, false)
                        }

                        // wait_time is ringDuration before this tick's increment, so with a limit
                        // of 30 the first timeout report sends "30".
                        val params = arrayOf(
                            Pair("tag_id", it.sessionId),
                            Pair("target_uid", it.targetUid),
                            Pair("role", tag),
                            Pair("wait_time", it.ringDuration.toString())
                        )

                        EventReporter.instance.reportPairs(
                            "developer_call_timeout",
                            params,
                            true
                        )
                    }

                    // The timeout branch does not return, so ringDuration keeps counting on later
                    // ticks, and the check above fires again while ticks keep arriving.
                    it.ringDuration++
                } else {
                    val endTime = it.endTime
                    // This server-adjusted time is only logged. The check below recomputes it from
                    // the clock.
                    val client = System.currentTimeMillis() / 1000 + ServerClock.instance.offset()
                    val text =
                        "endTime:" + endTime + ", serverTime:" + client + ", freeCallTime:" + it.freeTime + ",checkCanShowForFrom:" + it.isChargeable()
                    LogFacade.getLogger().i("callModel", text)

                    // Twenty seconds before the paid time runs out, offer a recharge
                    if (it.endTime - (System.currentTimeMillis() / 1000 + ServerClock.instance.offset()) == 20L
                        && it.freeTime == 0L
                        && it.isChargeable()
                        && !UserSession.isAnchor()
                    ) {
                        // The pay screen is started from the application context, not from an
                        // activity.
                        PayActivityCreator.create(PayScene.CallingNoMoney.scene).start(AppUtils.appContext)
                    }

                    // Fires when `callDuration` is 0, 10, 20 and so on, since the increment comes
                    // after the checks.
                    if (it.callDuration % 10 == 0) {
                        // Both calls repeat every ten ticks. checkCallable runs in viewModelScope,
                        // so it is cancelled if the view model is cleared.
                        it.startCallTick()

                        if (UserSession.shouldCheckCall()) {
                            it.viewModelScope.launch { it.checkCallable() }
                        }
                    }

                    // checkInterview runs once, at callDuration 10, for non-anchors outside the
                    // Interview scene. The same tick also runs the every-ten block above.
                    if (!UserSession.isAnchor() && it.callDuration == 10 && it.callScene != CallScene.Interview) {
                        it.viewModelScope.launch { it.checkInterview() }
                    }

                    // With a lead of 5 seconds this fires at `callDuration` 55. That is only for
                    // free calls by non-anchors with no ad ready and no free time left.
                    if ((it.callFrom == CallFrom.FREE)
                        && !UserSession.isAnchor()
                        && it.adReady.value == false
                        && it.callDuration == 60 - it.preloadLeadSeconds
                        && it.freeTime <= 0L
                    ) {
                        it.preloadAd.value = true
                    }

                    // callDuration counts ticks handled, not wall-clock seconds, so late ticks
                    // stretch it.
                    it.callDuration++
                }
            }
            8 -> (target as VideoMatchViewModel).let {
                // The one-second tick is posted again first, so once the timeout is reached, true
                // is posted to timeout on every later tick, because retryCount stops increasing.
                it.tickHandler.postDelayed(it.tickRunnable, 1000)
                // A missing push payload or timeout gives 0, which times out on the first tick
                // with a non-negative `retryCount`.
                val videoMatchTimeout = it.pushData?.resultTimeout?.toInt() ?: 0
                if (it.retryCount >= videoMatchTimeout) {
                    it.timeout.postValue(true)
                } else {
                    if (videoMatchTimeout > 0) {
                        // This is the share of time left, truncated by integer division. With a
                        // timeout of 30 and retryCount 6 it is (24 × 100) / 30 = 80. The > 0 guard
                        // keeps zero out of the divisor.
                        val innerPregress = ((videoMatchTimeout - it.retryCount) * 100) / videoMatchTimeout
                        it.delayMs.postValue(innerPregress)
                    }

                    if ((videoMatchTimeout - it.retryCount) >= 0) {
                        // In this branch retryCount is below the timeout, so the text shows at
                        // least "1s". With the numbers above it shows "24s".
                        it.timerLive.postValue("${videoMatchTimeout - it.retryCount}s")
                    }

                    it.retryCount++
                }
            }
            9 -> (target as VideoMatchViewModel2).let {
                // The next run is posted three seconds ahead before observeTicks runs, so the
                // period does not depend on how long that call takes.
                it.handler.postDelayed(it.tickTask, 3000)
                it.observeTicks()
            }
            10 -> (target as TurntableGameViewModel).let {
                LogFacade.getLogger().i("TurntableGameViewModel", "infoTick")
                // launch returns at once, so the next poll is posted five seconds after fetchInfo
                // starts, not after it ends, and two fetches can overlap.
                it.viewModelScope.launch { it.fetchInfo() }
                it.handler.postDelayed(it.pollTask, 5000)
            }
            11 -> (target as VideoView).let {
                // Kind 11 starts playback once and posts nothing again.
                it.startPlayback()
            }
            // Kind 28 dismisses the gift view once.
            28 -> (target as SvgaGiftItemView).dismiss()
            else -> (target as ApiRequest<*>).let {
                // An unsuccessful HTTP response is reported as a failure with no exception.
                it.callback?.onFailure(null, null)
            }
        }
    }

}
