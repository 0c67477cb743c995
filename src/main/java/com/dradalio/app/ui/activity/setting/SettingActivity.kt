package com.dradalio.app.ui.activity.setting

import android.graphics.Color

import androidx.databinding.ViewDataBinding

import com.dradalio.app.R
import com.dradalio.app.bind.binder.setting.SettingBinder
import com.dradalio.app.model.setting.SettingModel
import com.dradalio.app.model.setting.SettingType
import com.dradalio.app.sns.feature.annotation.Creator

import appbar.attach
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

    override val pageName: String
        get() = "page_mine_setting"

    /**
     * These click handlers are set once, when the activity is constructed, before any lifecycle
     * callback.
     */
    val settingBinder: SettingBinder = SettingBinder().apply {
        setOnClickLogout {
            // Confirming runs SettingClearAction. R.string.x7 also titles the Logout entry built
            // in reset.
            ProfileFormPage(this@SettingActivity).apply {
                name = AppUtils.appContext.getString(R.string.xh)
                phoneHint.value = AppUtils.appContext.getString(R.string.x7)
                onConfirm = SettingClearAction(this@SettingActivity)
            }.show()
        }
        setOnClickDeleteAccount {
            // The click is reported before the page is built. The popup event is reported just
            // before show().
            EventReporter.instance.report("setting_delete_account_click", false)
            ProfileFormPage(this@SettingActivity).apply {
                name = AppUtils.appContext.getString(R.string.xg)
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
        getAppBarHolder().attach(this)
        getAppBarHolder().mid.setup {
            title = AppUtils.appContext.getString(R.string.p9)
            showHitDot = true
        }
    }

    override fun reset() {
        // A fresh list is assigned on every call, so entries never accumulate. The four entries
        // keep this order.
        viewModel.settingLiveData.value = mutableListOf<SettingModel>().apply {
            // R.string.x1 is also the title FeedbackActivity shows.
            add(SettingModel(title = AppUtils.appContext.getString(R.string.x1), type = SettingType.Feedback))
            add(SettingModel(title = AppUtils.appContext.getString(R.string.wx), type = SettingType.DeleteAccount))
            add(SettingModel(title = AppUtils.appContext.getString(R.string.wu), type = SettingType.About))
            add(SettingModel(title = AppUtils.appContext.getString(R.string.x7), type = SettingType.Logout))
        }
        viewModel.emptyLiveData.observeAlways(this, SettingSuccessAction(this))
    }

    override fun createBinding(): ViewDataBinding {
        return SettingActivityBinding.inflate(layoutInflater).apply {
            fa = this@SettingActivity
            vm = viewModel
        }
    }
}
