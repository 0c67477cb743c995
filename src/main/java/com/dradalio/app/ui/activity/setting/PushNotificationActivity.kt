/*
 * Shows the notification switches, seeded from the session user's ext settings map, where a value
 * of "0" or no value means enabled. The map itself is handed to the view model. Every switch click
 * sends the settings through updateProfile, and the reply is bound into liveResult for
 * PushNotificationSaveAction to handle.
 */
package com.dradalio.app.ui.activity.setting

import android.graphics.Color

import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding

import com.dradalio.app.R
import com.dradalio.app.model.UserExtSetting
import com.dradalio.app.sns.feature.annotation.Creator
import app.api.ApiServiceFactory
import app.net.service.UserApi

import java.util.HashMap

import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import setting.PushNotificationSaveAction
import app.holder.ClickHolder
import app.util.AppUtils
import app.binding.PushNotificationBinding
import app.frame.live.FlowLiveBinder
import request.launch
import app.ui.window.StatusBarHelper
import app.storage2.UserSession
import app.feedback.UserSettingsViewModel

@Creator
class PushNotificationActivity : BaseHomeActivity<UserSettingsViewModel>() {

    override fun getPageName(): String = "page_setting_notification"

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.xf)
            it.bold = true
        }
        ToolbarSupport.setup(appBar, this)
    }

    override fun finish2() {
        // With no user or no map, the empty map leaves all three switches enabled.
        val mapInit = UserSession.userInfo?.extSettingsMap ?: HashMap()
        viewModel.settingsMap = mapInit
        // A missing value counts as "0"
        viewModel.messageEnabled.value = (mapInit[UserExtSetting.MESSAGE.tag] ?: "0") == "0"
        viewModel.videoRequestEnabled.value = (mapInit[UserExtSetting.VIDEO_REQUEST.tag] ?: "0") == "0"
        viewModel.likesEnabled.value = (mapInit[UserExtSetting.LIKES.tag] ?: "0") == "0"
        // settingFlag is true only when isAnchor is true; a missing user gives false.
        viewModel.settingFlag.value = UserSession.userInfo?.isAnchor == true
        viewModel.liveResult.observeAlways(this, PushNotificationSaveAction(this))
    }

    companion object {
        /**
         * Every switch sends the complete settings from buildSettings, not just the changed one.
         * The result reaches liveResult, which finish2 observes.
         */
        private fun saveSettings(activity: PushNotificationActivity) {
            val vm = activity.viewModel
            // Of all the parameters, only the tenth, the settings param, is non-null.
            val flow = ApiServiceFactory.getService(UserApi::class.java).updateProfile(null, null, null, null, null, null, null, null, null, vm.buildSettingsParam(), null, null, null, null, null, null, null)
            // FlowLiveBinder feeds the flow's results into liveResult and runs in the view model's
            // scope.
            FlowLiveBinder(flow, vm.liveResult).launch(vm.viewModelScope)
        }
    }

    @JvmField
    val messageSwitch = ClickHolder { Companion.saveSettings(this@PushNotificationActivity) }
    @JvmField
    val videoSwitch = ClickHolder { Companion.saveSettings(this@PushNotificationActivity) }
    @JvmField
    val likesSwitch = ClickHolder { Companion.saveSettings(this@PushNotificationActivity) }

    override fun createBinding(): ViewDataBinding {
        return PushNotificationBinding.inflate(layoutInflater).apply {
            setActivity(this@PushNotificationActivity)
            setViewModel(this@PushNotificationActivity.viewModel)
        }
    }
}
