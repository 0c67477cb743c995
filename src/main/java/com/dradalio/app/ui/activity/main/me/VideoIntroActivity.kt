/*
 * Shows the video introduction of the user given by userId, loaded through UserInfoViewModel.
 * finish2 loads the info, binds its state and error messages, and subscribes to the page's bus so
 * the info is refreshed after a greeting to the same user. onErrorClick repeats the load with the
 * same bindings. The click holders open that user's profile page or start a video call. The call
 * shares one reported session id with its click and caller reports.
 */
package com.dradalio.app.ui.activity.main.me

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.chat.alert.BaseHomeActivity
import app.binding.VideoIntroActivityBinding
import bus.BusManager
import app.call.flow.NetCallHelper
import com.dradalio.app.call.CallMsgHelper
import com.dradalio.app.call.CallScene
import com.dradalio.app.call.HotLowShowWay
import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.model.call.StartCallData
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.lib_basic.ext.bindErrorMessages
import com.dradalio.lib_basic.ext.bindTargetState
import app.event.BusEvent
import app.holder.ClickHolder
import app.upload2.CallReporter
import app.viewmodel2.LiveCallInterceptor
import app.viewmodel2.UserInfoViewModel

@Creator
class VideoIntroActivity : BaseHomeActivity<UserInfoViewModel>() {

    override fun getPageName(): String = ""

    @Extra(true)
    var userId: String = ""

    override fun finish2() {
        val userInfo = viewModel.loadUserInfo(userId)
        userInfo.bindTargetState(this, false)
        userInfo.bindErrorMessages()

        /**
        * 视频介绍页，发送了招呼之后，刷新视频介绍页的视频申请按钮
        */
        val bus = BusManager.instance.of(this)
        val observer = Observer<BusEvent> { value ->
            val event = value as BusEvent
            // Events are dropped once the bus's lifecycle owner is destroyed, and any key other
            // than "say_hi_success" is ignored.
            if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED && event.key == "say_hi_success") {
                val data = event.data
                // Only a String payload equal to userId triggers a refresh, so greetings to other
                // users change nothing here. The reload calls loadUserInfo without the state and
                // error bindings used in finish2.
                if (data != null && data is String && data == userId) {
                    viewModel.loadUserInfo(userId)
                }
            }
        }
        // The observer is tied to the bus's lifecycle owner.
        bus.subscribe(bus.lifecycleOwner, bus.subject, observer)
    }

    override fun onErrorClick() {
        // A retry repeats the same load and bindings as finish2.
        val userInfo = viewModel.loadUserInfo(userId)
        userInfo.bindTargetState(this, false)
        userInfo.bindErrorMessages()
    }

    override fun createBinding(): ViewDataBinding {
        return VideoIntroActivityBinding.inflate(layoutInflater).apply {
            activity = this@VideoIntroActivity
            viewModel = this@VideoIntroActivity.viewModel
            lifecycleOwner = this@VideoIntroActivity
        }
    }

    val closeClick = ClickHolder {
        finish()
    }

    @JvmField val sayHiClick = ClickHolder {
        ProfileActivityCreator.create(userId)
            .from("recommend").showSayHi(false)
            .showVideoCall(true)
            .start(this)
    }

    @JvmField val videoCallClick = ClickHolder {
        // One generated id is passed to both reports and to the call's clientSessionId, so all
        // three carry the same session. The "4" given to reportMessageClick is also the call's
        // fromScene.
        val callId = CallReporter.INSTANCE.generateSessionId()
        CallReporter.INSTANCE.reportMessageClick("4", userId, callId)
        CallReporter.INSTANCE.reportCallerMake(userId, CallMsgHelper.VideoScene.NORMAL.scene, callId)
        // The interceptor receives the viewModel, this activity and the callee's id. The hot/low
        // outcome is shown as a toast.
        NetCallHelper.startNetCall(this, StartCallData(userId, CallScene.IM, fromScene = "4", clientSessionId = callId),
            LiveCallInterceptor(viewModel, this, userId), CallFrom.IM, HotLowShowWay.Toast)
    }
}
