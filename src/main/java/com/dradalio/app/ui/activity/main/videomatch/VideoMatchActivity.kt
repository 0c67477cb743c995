/*
 * Runs the video match waiting screen. registerEvent subscribes bus handlers for call finish,
 * incoming call, match call and match result, and observes tick results. It then posts the view
 * model's tick task, joins the match, fetches quick video icons and sets
 * CallMsgHelper.pendingActivityType to 2. onDestroy removes the tick task, quits the handler
 * thread, sends a keep-alive report and resets the type to 0. loadAvatar cycles icons in the
 * avatar view, and startVideoCall hands a matched anchor to NetCallHelper.
 */
package com.dradalio.app.ui.activity.main.videomatch

import android.graphics.Color
import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.api.ApiServiceFactory
import app.binding.VideoMatchBinding
import app.call.flow.NetCallHelper
import app.chat.alert.BaseHomeActivity
import app.bus.BusCenter
import app.async.StatusState
import app.flow.LiveDataFactory
import request.launch
import request.onSuccess
import app.net.service.RecoApi
import app.ui.window.StatusBarHelper
import app.upload2.EventReporter
import app.util.AppUtils
import app.util.calculateScale as dpToPx
import app.view.findActivityView
import app.viewmodel2.QuickIconsAppender
import app.viewmodel2.VideoMatchViewModel2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dradalio.app.R
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.sns.feature.annotation.Creator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.task.CallHangupListener
import app.task.ClientRejectHandler
import app.task.IncomingCallHandler
import app.task.QuickIconsHandler
import app.task.VideoFinishHandler
import app.task.VideoMatchCallHandler
import app.task.VideoMatchResultHandler
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

@SuppressLint("NonConstantResourceId")
@Creator
class VideoMatchActivity : BaseHomeActivity<VideoMatchViewModel2>() {

    var callStarted: Boolean = false

    @JvmField
    val title: String = ""

    private val refreshDelayMs = 500L


    private val avatar :ImageView by findActivityView(R.id.cs)


    /**
     * Each avatar is blurred with radius 1 and sampling 12, center-cropped, then cut into a circle
     * with a 1 dp border in color a1q.
     */
    private val imageOptions: RequestOptions =
        RequestOptions().transform(
            BlurTransformation(
                1,
                12
            ), CenterCrop(), CropCircleWithBorderTransformation(
                1.dpToPx(),
                AppUtils.getColorCompat(
                    R.color.a1q, AppUtils.appContext
                )
            )
        )

    // Shows the next icon of the list in the avatar view every refreshDelayMs, starting over at the end.
    suspend fun loadAvatar() {
        while (true) {
            val rm = Glide.with(this)
            // The index wraps to 0 once it reaches the list size, so with 3 tags the order is 0,
            // 1, 2, 0, 1.
            if (viewModel.tickCount >= viewModel.tags.size)
                viewModel.tickCount = 0
            // Glide.with(this) ties the load to the activity's lifecycle; drawable cx shows until
            // the image arrives.
            rm.load(viewModel.tags[viewModel.tickCount++]).placeholder(R.drawable.cx).apply(imageOptions).into(avatar)
            // The loop ends only when the calling coroutine is cancelled, which delay checks while
            // suspended.
            delay(refreshDelayMs)
        }
    }


    override fun getPageName(): String {
        return title
    }

    override fun onErrorClick() {
        viewModel.observeTicks()
    }

    override fun initView() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        appBar.end.addIconView {
            it.icon = StatusState.Finished(R.drawable.fi)
            it.clickListener = { onBackPressed() }
        }
        appBar.mid.addTextView(CallButtonConfigurator)
    }

    override fun registerEvent() {
        val busFactory = BusCenter.factory
        // Each handler gets its own bus from the factory along with the event name it handles; the
        // result handler is not given the activity.
        val finishBus = busFactory.of(this)
        finishBus.subscribe(finishBus.lifecycleOwner, finishBus.subject, VideoFinishHandler(finishBus, "video_call_finish", this))
        val incomingBus = busFactory.of(this)
        incomingBus.subscribe(incomingBus.lifecycleOwner, incomingBus.subject, IncomingCallHandler(incomingBus, "video_match_incoming_call", this))
        val callBus = busFactory.of(this)
        callBus.subscribe(callBus.lifecycleOwner, callBus.subject, VideoMatchCallHandler(callBus, "video_match_call", this))
        val resultBus = busFactory.of(this)
        resultBus.subscribe(resultBus.lifecycleOwner, resultBus.subject, VideoMatchResultHandler(resultBus, "video_match_result"))

        viewModel.tickResult.observe(this, ClientRejectHandler(this))

        // The tick task is posted on the view model's handler, and onDestroy removes it from the
        // same handler.
        viewModel.handler.post(viewModel.tickTask)
        viewModel.joinMatch()
        // The request gets two success handlers: QuickIconsAppender on the live data and
        // QuickIconsHandler on the launched request.
        val quickIcons = LiveDataFactory.createLiveData(ApiServiceFactory.create(RecoApi::class.java).getUserIcon("reco", "quick_video_icons"))
        quickIcons.onSuccess(QuickIconsAppender(viewModel))
        quickIcons.launch(viewModel.viewModelScope).onSuccess(QuickIconsHandler(this))
        CallMsgHelper.pendingActivityType.set(2)
    }

    override fun onDestroy() {
        super.onDestroy()
        val vm = viewModel
        // The tick task is removed before the thread quits; quitSafely still delivers messages
        // that are already due.
        vm.handler.removeCallbacks(vm.tickTask)
        vm.handlerThread.quitSafely()
        // GlobalScope runs the keep-alive report apart from this activity and its view model.
        GlobalScope.launch(Dispatchers.IO) {
            vm.reportKeepAlive()
        }
        CallMsgHelper.pendingActivityType.set(0)
    }

    override fun onResume() {
        super.onResume()
        EventReporter.instance.reportBuilder("video_matchpage_show",
            UserTypeTagger
        )
    }

    override fun createBinding(): ViewDataBinding {
        val binding: VideoMatchBinding = VideoMatchBinding.inflate(layoutInflater)
        binding.setVideoMatchActivity(this)
        binding.setVideoMatchHandler(viewModel)
        return binding
    }

    fun startVideoCall(
        anchorUid: String,
        anchorName: String = "",
        anchorGender: String = "",
        anchorForceAudio: Boolean,
        filterTag: String = "",
        sign: String = ""
    ) {
        // filterTag is passed as mid and sign as clientSessionId; the hangup listener gets the
        // anchor's uid and name, and the call is tagged VIDEO_MATCH.
        NetCallHelper.startNetCall(this, StartCallData(anchorUid, CallScene.MatchVideo, anchorName, anchorGender, anchorForceAudio, mid = filterTag, clientSessionId = sign), CallHangupListener(anchorUid, anchorName), CallFrom.VIDEO_MATCH)
    }

}
