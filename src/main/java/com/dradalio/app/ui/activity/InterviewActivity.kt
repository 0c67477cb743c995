/*
 * Drives an interview step whose exits lead either to the main screen or to account verification.
 * onCreate optionally fetches user info, and reset asks the IM layer to check login and connect.
 * finish2 registers both exits: a true viewModel.flag opens the main screen, and an
 * interview_call_finish bus event sets interviewStatus to "0" and opens account verification. Each
 * exit finishes this activity. The permission button asks for camera and audio, with
 * InterviewInitAction as the follow-up.
 */
package com.dradalio.app.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.InterviewActivityBinding
import app.bus.ModuleMarkerA
import app.call.livechat.ToggleViewModel
import app.chat.alert.BaseHomeActivity
import app.event.BusSubscriber
import app.holder.ClickHolder
import app.im.ImManager
import app.livedata.observeValue
import app.media3.PermissionChecker
import app.storage2.UserSession
import com.dradalio.app.R
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.RecordAudioPermissionRequester
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.ui.activity.main.MainActivityCreator
import com.dradalio.app.ui.activity.verify.VerifyAccountFirstActivityCreator

@Creator
class InterviewActivity : BaseHomeActivity<ToggleViewModel>() {

    override fun getPageName(): String? {
        return null
    }

    /**
     * Defaults to true, so user info is fetched unless the caller passes false.
     */
    @Extra
    private var isNeedUserInfo: Boolean = true

    fun setNeedUserInfo(isNeedUserInfo: Boolean) {
        this.isNeedUserInfo = isNeedUserInfo
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<InterviewActivityBinding>(
            layoutInflater,
            R.layout.layout_interview,
            null,
            false
        ).apply {
            setVariable(26, this@InterviewActivity)
        }
    }

    override fun stop2() {
        // Sets the page background and makes the app bar fully transparent.
        setBackground2(R.drawable.g_)
        appBar.setBackgroundAlpha(0)
    }

    override fun finish2() {
        // Only a true flag navigates; false values are ignored.
        viewModel.flag.observeValue {
            if (it){
                MainActivityCreator.create().start(this)
                finish()
            }
        }
        val bus = ModuleMarkerA.INSTANCE.of(this)
        // The status update happens before the verify screen starts, so that screen already sees
        // interviewStatus "0".
        bus.subscribe(bus.lifecycleOwner, bus.subject, BusSubscriber(bus, "interview_call_finish") {
            UserSession.updateUserInfo(interviewStatus = "0")
            VerifyAccountFirstActivityCreator.create().start(this)
            finish()
        })
    }

    /**
     * Requests camera and audio together and passes the boolean true and InterviewInitAction along
     * with them.
     */
    @JvmField val permissionClickHandler = ClickHolder {
        PermissionChecker.requestPermissions(
            this,
            arrayOf<PermissionRequester>(
                CameraPermissionRequester("after_loggin"),
                RecordAudioPermissionRequester()
            ),
            true,
            InterviewInitAction(this)
        )
    }

    override fun reset() {
        ImManager.checkLoginAndConnect()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped entirely when the caller passed false, leaving the view model without fresh user
        // info.
        if (isNeedUserInfo) {
            viewModel.fetchUserInfo()
        }
    }

    // The back key is swallowed on this page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
