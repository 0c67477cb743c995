/*
 * Shows a pushed anchor's profile during video matching and lets the user accept, skip or open the
 * profile. finish2 copies the push data into the view model's live fields and starts its tick
 * runnable. reset observes photos, timeout and delay and subscribes a handler for result_expired.
 * Accept reports a click and runs accept on an IO coroutine, skip and close call skipVideoMatch,
 * and each of them finishes the screen.
 */
package com.dradalio.app.ui.activity.main.videomatch

import android.graphics.Color
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.binding.AnchorFilterActivityBinding
import app.chat.alert.BaseHomeActivity
import app.bus.BusCenter
import app.holder.ClickHolder
import app.storage2.UserSession
import app.ui.window.StatusBarHelper
import app.upload2.EventReporter
import app.view.findActivityView
import app.viewmodel2.VideoMatchViewModel
import com.dradalio.app.R
import com.dradalio.app.model.alive.VideoMatchPushData
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.bus.Bus
import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator
import com.dradalio.app.widgets.ViewPagerScrollIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.task.AnchorFilterPageUpdater
import app.task.ProgressUpdater
import app.task.TimeoutHandler
import app.task.ResultExpiredHandler

@Creator
class AnchorFilterActivity : BaseHomeActivity<VideoMatchViewModel>() {

    /**
     * Starts as an empty push data object, so userInfo may be null in finish2.
     */
    @Extra
    var data: VideoMatchPushData = VideoMatchPushData()
    val albumVp: HViewPager by findActivityView(R.id.c1)
    val indicator: ViewPagerScrollIndicator by findActivityView(R.id.c0)

    val progressBar: ProgressBar by findActivityView(R.id.a0r)

    override fun getPageName(): String? {
        return null
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    /**
     * Observers are bound to this activity as lifecycle owner, so they stop receiving updates once
     * it is destroyed.
     */
    override fun reset() {
        viewModel.photoList.observe(this, AnchorFilterPageUpdater(this))

        viewModel.timeout.observe(this, TimeoutHandler(this))
        viewModel.delayMs.observe(this, ProgressUpdater(this))

        val bus: Bus = BusCenter.factory.of(this)
        bus.subscribe(bus.lifecycleOwner, bus.subject, ResultExpiredHandler(bus, "result_expired", this))

    }

    /**
     * Each field copies one userInfo property; with null userInfo, age, sex and nickname become
     * null and loadingFlag false.
     */
    override fun finish2() {
        viewModel.statusLive.setValue(data.userInfo?.age)
        viewModel.resultLive.setValue(data.userInfo?.sex)
        viewModel.errorLive.setValue(data.userInfo?.nickName)
        viewModel.loadingFlag.setValue(data.userInfo?.verifyStatus == "pass")
        // Wrapping in a new ArrayList keeps later list changes from touching data.allAlbum.
        viewModel.photoList.setValue(ArrayList(data.allAlbum))
        val hadVideo = data.userInfo?.hadVideo == 1
        // The video URL is set only when hadVideo equals 1; otherwise pendingLive keeps its
        // earlier value.
        if (hadVideo) {
            viewModel.pendingLive.setValue( data.userInfo?.showVideoUrl)
        }
        viewModel.cameraOnFlag.setValue(hadVideo)
        // True only without video and with more than one photo: hadVideo 0 with two photos gives
        // true, one photo gives false, and a null list counts as zero.
        viewModel.micOnFlag.setValue(!hadVideo && (viewModel.photoList.value?.size?:0)>1)
        viewModel.countdownLive.setValue(UserSession.getUser()?.coin)
        viewModel.pushData = data
        // Posted after pushData and the live values are set, so the runnable starts from this
        // data.
        viewModel.tickHandler.post(viewModel.tickRunnable)
    }

    @JvmField
    val closeClick = ClickHolder {
        viewModel.skipVideoMatch()
        finish()
    }

    @JvmField
    val acceptClick = ClickHolder {
        data.anchorUid?.let { EventReporter.instance.reportPairs("video_match_choose_accept_click", arrayOf("touid" to it), false) }
        val vm = viewModel
        // accept is launched before finish() on the IO dispatcher, so the click does not wait for
        // it.
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.accept()
        }
        finish()
    }

    @JvmField
    val skipClick = ClickHolder {
        data.anchorUid?.let { EventReporter.instance.reportPairs("video_match_choose_skip_click", arrayOf("touid" to it), false) }
        viewModel.skipVideoMatch()
        finish()
    }

    @JvmField
    val profileClick = ClickHolder {
        // Nothing opens while userInfo is null, as with the default empty push data.
        data.userInfo?.let {
            ProfileActivityCreator.create(it.uid).from("normal").start(this@AnchorFilterActivity)
        }
    }

    /**
     * Back finishes with the transition first, then skips the match, and reports no click event.
     */
    override fun onBackPressed() {
        finishAfterTransition()
        viewModel.skipVideoMatch()
    }

    override fun onResume() {
        super.onResume()
        // The show event is reported on every resume, but only when anchorUid is present.
        data.anchorUid?.let { EventReporter.instance.reportPairs("video_match_choose_show", arrayOf("touid" to it), false) }
    }

    override fun createBinding(): ViewDataBinding {
        val binding = AnchorFilterActivityBinding.inflate(layoutInflater)
        binding.activity = this
        binding.viewModel = viewModel
        return binding
    }

}
