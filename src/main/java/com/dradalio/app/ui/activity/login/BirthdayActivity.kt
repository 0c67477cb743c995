/*
 * Collects the birthday during onboarding, then moves on to AddPhotoActivity. pickerClickListener
 * builds a DatePickerDialog limited to ages 18 to 80, and the chosen date reaches the screen
 * through BirthdayDateListener. nextClickListener publishes the value of nickname as the birthday
 * and writes the reply into saveResult. The observer set up in onRefresh reacts to saveResult: it
 * stores that value in UserSession, starts the photo page and finishes this one. The dialog is
 * kept in datePickerDialog so that onDestroy can unhook its builder from the activity.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import app.net.publishFlow
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import androidx.databinding.ViewDataBinding
import app.upload2.EventReporter
import app.chat.alert.BaseHomeActivity
import app.binding.BirthdayBinding
import app.binding.ItemInflateBinding
import app.page.TimeUpdateAdapter
import com.dradalio.app.R
import kotlinx.coroutines.CoroutineStart
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.lib_basic.ext.bindActivity
import com.dradalio.lib_basic.ext.bindErrorMessages
import config.InterviewConfig
import app.holder.ClickHolder
import app.frame.live.FlowLiveBinder
import app.net.PublishApi
import app.onboarding.ProfileEditViewModel
import picker.DatePickerDialog
import app.storage2.UserSession
import app.ui.window.StatusBarHelper
import app.util.AppUtils
import java.util.Calendar

@Creator
class BirthdayActivity: BaseHomeActivity<ProfileEditViewModel>() {

    private val pageName = "page_register_birthday"

    override fun isInterviewPage(): Boolean {
        return true
    }

    override fun getPageName(): String? {
        return pageName
    }

    /**
     * Uses observeAlways, so every saveResult emission saves the value, navigates and finishes the
     * page.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.saveResult.observeAlways(this) {
            UserSession.saveUserInfo(birthday = viewModel.nickname.value)

            AddPhotoActivityCreator.create()
                .start(AppUtils.appContext)
            finish()
        }
    }

    /**
     * The empty override without super turns off the back key here.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        val dialog = datePickerDialog
        if (dialog != null) {
            // Drop the builder's references to this activity and its listeners
            val dialogBuilder = dialog.builder
            dialogBuilder?.context = null
            dialogBuilder?.cancelListener = null
            dialogBuilder?.onChoose = null
        }
        datePickerDialog = null
    }

    override fun stop2() {
        appBar.setBackgroundAlpha(0)
        ItemInflateBinding.inflate(layoutInflater).also { itemInflateBinding ->
            itemInflateBinding.firstValue = InterviewConfig.getInterviewQuestion()
            // secondValue is 2 on this page, between the gender page (0) and the photo page (3).
            itemInflateBinding.secondValue = 2
            appBar.mid.addCustomView {
                it.view = itemInflateBinding.root
                it.gravity = Gravity.CENTER
            }
        }

        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun createBinding(): ViewDataBinding {
        return BirthdayBinding.inflate(layoutInflater).apply {
            activity = this@BirthdayActivity
            viewModel = this@BirthdayActivity.viewModel
        }
    }

    var datePickerDialog: DatePickerDialog? = null
        get() {
            return field
        }

    @JvmField
    val pickerClickListener = ClickHolder {
        // Chosen dates flow through a TimeUpdateAdapter that wraps a BirthdayDateListener holding
        // this activity.
        val dateListener = BirthdayDateListener(this)
        // A previous pick is read back from count. Null or 0 counts as no pick.
        val savedTime: Long? = viewModel.count.value
        val timeUnits = listOf(0, 1, 2)
        val builder = DatePickerDialog.Builder(this)
        DatePickerDialog.sharedBuilder = builder
        builder.title = getString(R.string.th)
        builder.displayTypes = timeUnits.toIntArray()
        builder.themeColor = getColor(R.color.zz)
        val chooseCallback = TimeUpdateAdapter(dateListener)
        // Both the confirm text and the dialog need the builder's context. Without a context no
        // dialog is created, and show on the null field is skipped.
        val confirmText = builder.context?.getString(R.string.h1) ?: ""
        builder.onChoose = chooseCallback
        builder.confirmText = confirmText
        // Selectable range: from 80 years ago up to 18 years ago
        val latestTime = Calendar.getInstance().apply {
            add(Calendar.YEAR, -18)
        }.timeInMillis
        val earliestTime = Calendar.getInstance().apply {
            add(Calendar.YEAR, -80)
        }.timeInMillis
        builder.maxTime = latestTime
        // For example, when count holds an earlier chosen time in milliseconds, the dialog opens
        // on it. When count is 0, it opens on the date 18 years before now, the top of the range.
        builder.defaultTime = if (savedTime != null && savedTime != 0L) savedTime else latestTime
        builder.minTime = earliestTime
        datePickerDialog = builder.context?.let { DatePickerDialog(it, builder) }
        datePickerDialog?.show()
    }

    @JvmField
    val nextClickListener = ClickHolder {
        with(viewModel) {
            // The event is reported before the request starts, so taps are counted whatever the
            // reply.
            EventReporter.instance.report("loggin_brithday_next", false)
            val flow = PublishApi().publishFlow(birthday = nickname.value)
            // The request runs in the view model's scope, with the result written into saveResult.
            // It is tied to this activity, and its errors are shown through bindErrorMessages.
            val binder = FlowLiveBinder(flow, saveResult).launch(this.viewModelScope, CoroutineStart.DEFAULT)
            binder.bindActivity(this@BirthdayActivity)
            binder.bindErrorMessages()
        }
    }
}
