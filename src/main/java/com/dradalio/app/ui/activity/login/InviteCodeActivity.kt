/*
 * Runs the invite-code step of onboarding, where the user either enters a code or skips it. Both
 * buttons publish through vm.helper.publishFlow but post into different LiveData. A skip goes to
 * sendCodeResult, whose observer records "skipuser" and goes to main. A code goes to verifyResult,
 * whose observer loads the user info; when userInfo changes, its observer goes to main. Back
 * presses are ignored, and the app bar shows a step indicator.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import app.net.publishFlow
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.net.service.AccountApi
import app.upload2.EventReporter
import app.chat.alert.BaseHomeActivity
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import app.binding.InviteCodeActivityBinding
import app.binding.ItemInflateBinding
import config.InterviewConfig
import kotlinx.coroutines.launch
import app.logging.LogFacade
import app.login.InviteCodeRouteLambda
import net.NetRequest
import net.toLiveData
import app.api.ApiServiceFactory
import app.ui.window.KeyboardUtils
import app.ui.window.StatusBarHelper
import app.view.findActivityView as bindView
import app.onboarding.InvalidCodeClickTracker
import app.onboarding.InviteCodeNextClickLambda
import app.onboarding.InviteCodeViewModel
import app.onboarding.loadUserInfo

@Creator
class InviteCodeActivity : BaseHomeActivity<InviteCodeViewModel>() {
    override fun getPageName(): String = "page_register_invitecode"
    /**
     * The view is found through the delegate, and finish2 focuses it and opens the soft keyboard
     * on it.
     */
    val etCode: View by bindView(R.id.et_code)
    /**
     * Skip posts into sendCodeResult. The sendCodeResult observer in finish2 records "skipuser" and
     * navigates to main whatever value arrives.
     */
    @JvmField
    val skipClickHandler =
            ClickHolder {
              LogFacade.getLogger().i("inviAct", "on click skip")
              val vm = viewModel
              // Only skipInvite is passed, as "1"; no invite code goes with a skip.
              val flow = vm.helper.publishFlow(skipInvite = "1")
              NetRequest(flow, vm.sendCodeResult).launch(vm.viewModelScope).bindTo(this@InviteCodeActivity)
              EventReporter.instance.report("loggin_invcode_skip_click", false)
            }
    /**
     * On this path verifyResult receives the result, and its observer in finish2 loads the user
     * info. Navigation to main is then driven by userInfo.
     */
    @JvmField
    val nextClickHandler =
            ClickHolder {
              LogFacade.getLogger().i("inviAct", "on click next")
              val vm = viewModel
              val request = NetRequest(
                      vm.helper.publishFlow(inviteCode = vm.inputCode),
                      vm.verifyResult
              )
              // The success and failure hooks are attached before launch, so they apply to this
              // request.
              request.onSuccess(block = InviteCodeNextClickLambda)
              request.onFailure(block = InvalidCodeClickTracker())
              request.launch(vm.viewModelScope).bindTo(this@InviteCodeActivity)
            }

    companion object {
        @JvmStatic
        fun navigateToMain(activity: InviteCodeActivity) {
            // The route runs as a coroutine in lifecycleScope, so it is cancelled if the activity
            // is destroyed first.
            activity.lifecycleScope.launch(block = InviteCodeRouteLambda(activity))
        }
    }

    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        // The step view gets the value from InterviewConfig and the fixed 4, and is then centred
        // in the app bar's middle slot.
        val stepBinding = ItemInflateBinding.inflate(layoutInflater)
        stepBinding.setFirstValue(InterviewConfig.getInterviewQuestion())
        stepBinding.setSecondValue(4)
        appBar.mid.addCustomView {
            it.view = stepBinding.root
            it.gravity = Gravity.CENTER
        }
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun finish2() {
        etCode.requestFocus()
        KeyboardUtils.inputMethodManager.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT)
        // The value posted to verifyResult is not read; any post just triggers loadUserInfo in the
        // view model's scope.
        viewModel.verifyResult.observe(
                this,
                Observer {
                    val vm = viewModel
                    vm.viewModelScope.launch { vm.loadUserInfo() }
                }
        )
        viewModel.sendCodeResult.observe(
                this,
                Observer {
                    // The record call is launched without waiting, so navigation does not depend
                    // on whether it succeeds.
                    ApiServiceFactory.getService(AccountApi::class.java).record("skipuser").toLiveData().launch()
                    navigateToMain(this)
                }
        )

        // Every change to userInfo navigates, so a user-info load started by any source also leads
        // to main.
        viewModel.userInfo.observe(
                this@InviteCodeActivity,
                Observer { navigateToMain(this) }
        )
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this page.
    }

    override fun createBinding(): ViewDataBinding {
        return InviteCodeActivityBinding.inflate(layoutInflater).apply {
            activity = this@InviteCodeActivity
            viewModel = this@InviteCodeActivity.viewModel
        }
    }

    /**
     * Always true, so this activity is treated as an interview page wherever the base class checks
     * it.
     */
    override fun isInterviewPage(): Boolean {
        return true
    }
}
