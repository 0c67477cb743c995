/*
 * Screen shown to a blocked user, with a feedback link inside its tips text. initView reports a
 * show event. It then finds the feedback phrase in the tips string and attaches a
 * FeedbackLinkSpan, carrying the reason extra, over just that phrase. initStatusBar makes the app
 * bar transparent and wires up the toolbar.
 */
package com.dradalio.app.ui.activity.login

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.upload2.EventReporter
import app.base.screen.BaseActivity
import app.binding.UserBanBinding
import app.span.FeedbackLinkSpan
import toolbar.ToolbarSupport
import app.ui.window.StatusBarHelper
import app.util.AppUtils
import app.view.findActivityView
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra

@Creator
class UserBanActivity : BaseActivity() {
    @Extra
    var reason: String = ""

    val tvFeedbackTips: TextView by findActivityView(R.id.aau)

    override fun initStatusBar() {
        appBar.setBackgroundAlpha(0)
        ToolbarSupport.setup(appBar, this)
        StatusBarHelper.setActivityStyle(this, Color.WHITE)
    }

    override fun initView() {
        EventReporter.instance.report("loggin_block_show", false)
        val text = AppUtils.appContext.getString(R.string.yq)
        val feedback = AppUtils.appContext.getString(R.string.lq)
        // Example: if the phrase starts at index 8 and is 8 characters long, the span covers 8 up
        // to 16. If the phrase is missing, index is -1 and the text is shown with no link.
        val index = text.indexOf(feedback)
        val spanString = SpannableString(text)
        if (index >= 0) {
            // The span is given the TextView's current default text colour.
            val feedbackSpan = FeedbackLinkSpan(reason, tvFeedbackTips.textColors.defaultColor, true, 0)
            spanString.setSpan(feedbackSpan, index, index + feedback.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        tvFeedbackTips.setText(spanString)
        // LinkMovementMethod passes taps inside the TextView on to click spans; without it, the
        // feedback phrase would not react to taps.
        tvFeedbackTips.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun createBinding(): ViewDataBinding {
        val binding = UserBanBinding.inflate(layoutInflater)
        binding.setActivity(this)
        return binding
    }
}
