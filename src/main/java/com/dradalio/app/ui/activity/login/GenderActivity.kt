/*
 * Records the user's own sex and the partner sex they want, then opens NameActivity.
 * nextClickListener publishes firstSex together with a sexual value derived from both choices, and
 * sends the reply into submitResult. The finish2 observer on submitResult saves sex, sexual and
 * role to UserSession, starts the name page and finishes this one.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import app.net.publishFlow
import request.launch
import request.onSuccess
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.chat.alert.BaseHomeActivity
import app.binding.GenderActivityBinding
import app.binding.ItemInflateBinding
import com.dradalio.app.R
import com.dradalio.app.model.UserSex
import com.dradalio.app.model.UserSexual
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import config.InterviewConfig
import app.holder.ClickHolder
import app.frame.live.FlowLiveBinder
import app.net.PublishApi
import app.onboarding.GenderFormViewModel
import app.onboarding.GenderNextClickTracker
import app.storage2.UserSession
import app.ui.window.StatusBarHelper

@Creator
class GenderActivity : BaseHomeActivity<GenderFormViewModel>() {

    private val pageName = "page_register_gender_sexual"

    /**
     * The empty override without super means the back key does nothing on this page.
     */
    override fun onBackPressed() {
    }

    override fun isInterviewPage(): Boolean {
        return true
    }

    override fun getPageName(): String? {
        return pageName
    }


    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        ItemInflateBinding.inflate(layoutInflater).also { itemInflateBinding ->
            itemInflateBinding.firstValue = InterviewConfig.getInterviewQuestion()
            itemInflateBinding.secondValue = 0
            appBar.mid.addCustomView {
                it.view = itemInflateBinding.root
                it.gravity = Gravity.CENTER
            }
        }
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun finish2() {
        viewModel.submitResult.observeAlways(this) {
            // role is "anchor" only when firstSex is female and secondSex is male. Any other pair,
            // including male and female, saves "user".
            UserSession.saveUserInfo(
                sex = viewModel.firstSex.value,
                sexual = derivedSexual(),
                role = if (viewModel.firstSex.value == UserSex.FEMALE.getSex() &&
                    viewModel.secondSex.value == UserSex.MALE.getSex()) "anchor" else "user")
            NameActivityCreator.create().start(this)
            finish()
        }
    }

    override fun createBinding(): ViewDataBinding {
        return GenderActivityBinding.inflate(layoutInflater).apply {
            activity = this@GenderActivity
            viewModel = this@GenderActivity.viewModel
        }
    }

    /**
     * Equal choices give HOMOSEXUAL and different ones give HETEROSEXUALITY. For example, MALE
     * with MALE gives HOMOSEXUAL, and FEMALE with MALE gives HETEROSEXUALITY. The request and the
     * saved session both use this one function.
     */
    private fun derivedSexual(): String? =
        if (viewModel.firstSex.value == viewModel.secondSex.value) UserSexual.HOMOSEXUAL.getSexual()
        else UserSexual.HETEROSEXUALITY.getSexual()

    val nextClickListener = ClickHolder {
        with(viewModel) {
            val flow = PublishApi().publishFlow(
                sex = firstSex.value,
                sexual = derivedSexual()
            )
            val binder = FlowLiveBinder(flow, submitResult)
            // GenderNextClickTracker runs on success, alongside the value written into
            // submitResult.
            binder.onSuccess(block = GenderNextClickTracker(this))
            val launched = binder.launch(this.viewModelScope)
            launched.bindActivity(this@GenderActivity)
            launched.bindErrorMessages()
        }
    }

}
