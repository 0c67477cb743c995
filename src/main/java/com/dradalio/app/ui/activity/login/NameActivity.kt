/*
 * Handles the nickname step of registration. initData pre-fills the field from the stored user
 * info and watches the result. The watcher keeps the text, count label and Next state in step, and
 * Next publishes the text. A reply saves the nickname locally, opens the birthday step and closes
 * this screen.
 */
package com.dradalio.app.ui.activity.login

import app.net.publishFlow
import android.graphics.Color
import android.view.Gravity
import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import app.chat.alert.BaseHomeActivity
import app.holder.ClickHolder
import com.dradalio.app.sns.feature.annotation.Creator
import app.binding.ItemInflateBinding
import app.binding.NameBinding
import app.log2.AppLogger
import app.net.PublishApi
import config.InterviewConfig
import request.LiveFlowRequest
import app.storage2.UserSession
import app.upload2.EventReporter
import app.onboarding.PhotoCountViewModel
import app.ui.window.StatusBarHelper

@Creator
class NameActivity : BaseHomeActivity<PhotoCountViewModel>() {
    override fun getPageName(): String = "page_register_nickname"
    /**
     * Each edit stores the text, refreshes the count text from its length and enables Next only
     * when the text is not blank.
     */
    @JvmField
    val nicknameWatcher: OnTextChanged = OnTextChanged { s: CharSequence, start: Int, before: Int, count: Int ->
        viewModel.text.value = s.toString()
        // The count label is built from the length of the text just stored, so it always matches
        // the field.
        viewModel.countLabel.value = viewModel.buildCountLabel(viewModel.text.getOrEmpty().length)
        viewModel.loading.value = s.isNotBlank()
    }
    @JvmField
    val nextClickCommand = ClickHolder {
        AppLogger.debug("NaAct", "click next")
        EventReporter.instance.report("loggin_nickname_next", false)

        viewModel.apply {
            // The result goes into result, which initData observes to move to the next step.
            val request = LiveFlowRequest(PublishApi().publishFlow(text.getOrEmpty()), result)
                    .launchIn(viewModelScope)
            request.bindTo(this@NameActivity)
            // The request is bound to this activity before handleError is called on it.
            request.handleError()
        }
    }

    override fun initView() {
        appBar.setBackgroundAlpha(0)
        val stepBinding = ItemInflateBinding.inflate(layoutInflater)
        stepBinding.firstValue = InterviewConfig.getInterviewQuestion()
        // This screen is step 1 of the guide.
        stepBinding.secondValue = 1
        appBar.mid.addCustomView {
            it.view = stepBinding.root
            it.gravity = Gravity.CENTER
        }
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun initData() {
        // A missing user info or nickname yields "", which leaves Next disabled and the count at
        // 0.
        UserSession.getUserInfo()?.nickname.orEmpty().let { name ->
            viewModel.apply {
                text.value = name
                loading.value = !name.isBlank()
                count.value = name.length
                countLabel.value = buildCountLabel(name.length)
            }
        }

        viewModel.result.observe(this) {
            // Saves the text currently in the field, not a value taken from the reply.
            UserSession.update(nickname = viewModel.text.getOrEmpty())
            BirthdayActivityCreator.create().start(this)
            // Finishing here removes this step from the back stack, so the birthday screen cannot
            // return to it.
            finish()
        }
    }

    override fun createBinding(): ViewDataBinding {
        return NameBinding.inflate(layoutInflater).apply {
            activity = this@NameActivity
            viewModel = this@NameActivity.viewModel
        }
    }

    /**
     * Marks this screen as one of the interview pages.
     */
    override fun isInterviewPage(): Boolean = true

    override fun onBackPressed() {
        // Back navigation is disabled on this step.
    }
}
