/*
 * Lets the user write feedback, attach images through an upload panel and submit both through the
 * view model. Each text edit is copied into submitState and turned into a colored character-count
 * title, and the panel's count callback builds hintText the same way. A submit click checks for
 * blank text, then for an image still uploading, then for a missing network, in that order. Only
 * then does it show the loading dialog and launch submitFeedback. feedbackLiveData carries the
 * result to FeedbackSubmitAction.
 */
package com.dradalio.app.ui.activity.setting

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.FrameLayout

import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged
import androidx.lifecycle.viewModelScope
import androidx.core.view.forEach
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.sns.feature.frame.base.ext.Res
import com.dradalio.app.widgets.upload.FbUploadImagePanel
import com.dradalio.app.widgets.upload.UploadImageView

import io.rong.imlib.common.NetUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import toolbar.ToolbarSupport
import app.chat.alert.BaseHomeActivity
import setting.FeedbackSubmitAction
import app.holder.ClickHolder
import app.util.AppUtils
import app.util.showToast
import app.binding.FeedbackActivityBinding
import app.overlay.LoadingDialog
import app.upload2.KeyboardHeightListener
import app.upload2.KeyboardState
import app.ui.window.ScreenMetrics
import app.ui.window.StatusBarHelper
import app.media3.applyColorSpan
import app.view.findActivityView as bindView
import app.feedback.FeedbackViewModel
import app.feedback.submitFeedback

@Creator
class FeedbackActivity : BaseHomeActivity<FeedbackViewModel>() {

    override fun getPageName(): String = "page_setting_feedback"

    private val fbUploadPanel: FbUploadImagePanel by bindView(R.id.kr)

    val loadingDialog by lazy { LoadingDialog(this) }

    @Extra(true)
    var reportUid = ""

    @Extra
    var from = "setting"

    @Extra(true)
    var reason = ""

    @Extra(true)
    var postId = ""

    @JvmField
    val contentWatcher = OnTextChanged { charSequence, _, _, _ ->
        val t = charSequence.toString()
        viewModel.submitState.value = t
        val builder = SpannableStringBuilder(String.format(AppUtils.appContext.getString(R.string.x5), t.length.toString()))
        // The colored span runs from index 1 to the digit count plus one; 12 characters give the
        // count "12", which has two digits, so the span covers indices 1 to 3.
        val spanBuilder = builder.applyColorSpan(Res.getColor(R.color.lz), 1, t.length.toString().length + 1)
        viewModel.titleText.value = spanBuilder
    }

    override fun stop2() {
        // The listener is passed the activity only as this weak reference, alongside the content
        // view and its first child.
        val weakActivity = WeakReference(this)
        // extraOffset is shared state on KeyboardState, set to the status bar height before the
        // listener is attached.
        KeyboardState.extraOffset = ScreenMetrics.statusBarHeight
        // Follow layout changes of the content view to react to the soft keyboard
        weakActivity.get()?.findViewById<FrameLayout>(android.R.id.content)?.let {
            val childView = it.getChildAt(0)
            val childParams = childView?.layoutParams as FrameLayout.LayoutParams?
            childView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardHeightListener(it, childView, weakActivity, childParams))
        }
        ToolbarSupport.setup(appBar, this)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.x1)
            it.bold = true
        }
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
    }

    override fun finish2() {
        viewModel.feedbackLiveData.observe(this, Observer(FeedbackSubmitAction(this)))
        // The callback receives the image count; its span is fixed at indices 1 to 2, one
        // character wide, whatever the count.
        fbUploadPanel.onCountChange = {
            val value = String.format(AppUtils.appContext.getString(R.string.x4), it.toString())
            val builder = SpannableStringBuilder(value)
            val spanBuilder = builder.applyColorSpan(Res.getColor(R.color.lz), 1, 2)
            viewModel.hintText.value = spanBuilder
        }
    }

    @JvmField
    val submitClick = ClickHolder {
        // Each failing check shows its own toast and returns before the loading dialog is shown.
        val text = viewModel.submitState.value
        if (text.isNullOrBlank()) {
            showToast(AppUtils.appContext.getString(R.string.x3))
            return@ClickHolder
        }
        var hasUploading = false
        // Only direct children of the panel that are UploadImageView are inspected, and a single
        // one still uploading is enough to block the submit.
        fbUploadPanel.forEach {
            if (it is UploadImageView) {
                if (it.uploading) {
                    hasUploading = true
                }
            }
        }
        if (hasUploading) {
            showToast(AppUtils.appContext.getString(R.string.v5))
            return@ClickHolder
        }
        if (!NetUtils.isNetWorkAvailable(this)) {
            showToast(AppUtils.appContext.getString(R.string.hf))
            return@ClickHolder
        }
        loadingDialog.show()
        // The extras and the image list are copied into locals here, so the coroutine uses the
        // values from the moment of the click.
        val vm = viewModel
        val uid = reportUid
        val reportReason = reason
        val feedbackImage = fbUploadPanel.getFeedbackImage()
        val source = from
        val post = postId
        vm.viewModelScope.launch {
            vm.submitFeedback(feedbackImage, source, uid, reportReason, post)
        }
    }

    override fun createBinding(): ViewDataBinding {
        return FeedbackActivityBinding.inflate(layoutInflater).apply {
            activity = this@FeedbackActivity
            viewModel = this@FeedbackActivity.viewModel
        }
    }
}
