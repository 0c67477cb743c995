/*
 * Builds the settings menu and handles its logout and delete-account entries. reset fills
 * settingLiveData with five fixed entries and observes emptyLiveData with SettingSuccessAction.
 * settingBinder answers both entries with a ProfileFormPage confirmation, whose onConfirm is
 * SettingClearAction for logout or DeleteAccountAction for account deletion. The delete path also
 * reports a click event and a popup-shown event.
 */
package com.dradalio.app.ui.activity.setting

import android.graphics.Color

import androidx.databinding.ViewDataBinding

import com.dradalio.app.R
import com.dradalio.app.bind.binder.setting.SettingBinder
import com.dradalio.app.model.setting.SettingModel
import com.dradalio.app.model.setting.SettingType
import com.dradalio.app.sns.feature.annotation.Creator

import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import setting.DeleteAccountAction
import setting.SettingClearAction
import setting.SettingSuccessAction
import app.util.AppUtils
import app.binding.SettingActivityBinding
import app.upload2.EventReporter
import app.page.ProfileFormPage
import app.ui.window.StatusBarHelper
import app.feedback.SettingViewModel

@Creator
class SettingActivity : BaseHomeActivity<SettingViewModel>() {

    override fun getPageName(): String = "page_mine_setting"

    /**
     * Built once with the activity, but both click handlers create a new ProfileFormPage on each
     * tap, so no page is reused between taps.
     */
    @JvmField
    val settingBinder: SettingBinder = SettingBinder().apply {
        setOnClickLogout {
            ProfileFormPage(this@SettingActivity).apply {
                setName(AppUtils.appContext.getString(R.string.xh))
                // The hint uses the same string resource as the Logout menu entry.
                phoneHint.value = AppUtils.appContext.getString(R.string.x7)
                onConfirm = SettingClearAction(this@SettingActivity)
            }.show()
        }
        setOnClickDeleteAccount {
            // The click event is reported as soon as the entry is tapped, before the page is
            // built.
            EventReporter.instance.report("setting_delete_account_click", false)
            ProfileFormPage(this@SettingActivity).apply {
                setName(AppUtils.appContext.getString(R.string.xg))
                phoneHint.value = AppUtils.appContext.getString(R.string.dp)
                onConfirm = DeleteAccountAction(this@SettingActivity)
            }.apply {
                EventReporter.instance.report("setting_delete_account_popup_show", false)
                show()
            }
        }
    }

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        ToolbarSupport.setup(appBar, this)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.p9)
            it.bold = true
        }
    }

    override fun reset() {
        // A fresh list is assigned on every call, so entries never accumulate. The five entries
        // keep this order.
        viewModel.settingLiveData.value = mutableListOf<SettingModel>().apply {
            add(SettingModel(AppUtils.appContext.getString(R.string.xf), SettingType.Notification))
            add(SettingModel(AppUtils.appContext.getString(R.string.x1), SettingType.Feedback))
            add(SettingModel(AppUtils.appContext.getString(R.string.wx), SettingType.DeleteAccount))
            add(SettingModel(AppUtils.appContext.getString(R.string.wu), SettingType.About))
            add(SettingModel(AppUtils.appContext.getString(R.string.x7), SettingType.Logout))
        }
        viewModel.emptyLiveData.observeAlways(this, SettingSuccessAction(this))
    }

    override fun createBinding(): ViewDataBinding {
        return SettingActivityBinding.inflate(layoutInflater).apply {
            activity = this@SettingActivity
            viewModel = this@SettingActivity.viewModel
        }
    }
}
