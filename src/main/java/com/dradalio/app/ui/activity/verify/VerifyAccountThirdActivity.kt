/*
 * Final verification step: it lets the user retake or submit the photo file named by path. path
 * arrives as an @Extra and defaults to an empty string. save shows a loading dialog and launches
 * submitVerify with that path in the view model's scope, while finish2 routes every liveState
 * change to VerifySubmitHandler, which receives this activity. The interview check, back-key block
 * and toolbar match the earlier steps.
 */
package com.dradalio.app.ui.activity.verify

import app.upload2.EventReporter
import android.graphics.Color
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import app.chat.alert.BaseHomeActivity
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.annotation.Extra
import com.dradalio.app.ui.activity.InterviewActivity
import app.binding.VerifyAccountThirdBinding
import app.overlay.LoadingDialog
import kotlinx.coroutines.launch
import app.storage2.UserSession
import app.ui.window.StatusBarHelper.setActivityStyle
import toolbar.ToolbarSupport
import app.verify.VerifySubmitHandler
import sns.frame.viewmodel.LiveFrameModel
import viewmodel.submitVerify

@Creator
class VerifyAccountThirdActivity : BaseHomeActivity<LiveFrameModel>() {

    @Extra
    var path: String = ""

    override fun getPageName(): String? = "page_verify_submit"

    override fun isInterviewPage(): Boolean {
        UserSession.ConfigHolder.getCurrentUser()?.let {
            if (it.isApkAnchor()) {
                return true
            }
        }
        return (this as Any) is InterviewActivity
    }

    /**
     * Built on first access, so no dialog exists until something such as save uses it.
     */
    val processor  by lazy {
        LoadingDialog(
            this
        )
    }

    override fun stop2() {
        setActivityStyle(this, Color.BLACK)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.yx)
            it.bold = true
        }
        ToolbarSupport.bind(appBar, this)
    }

    override fun finish2() {
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModel.liveState.observe(this, VerifySubmitHandler(this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        UserSession.ConfigHolder.getCurrentUser()?.let {
            if (it.isApkAnchor()) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    // 子组件创建一个ViewDataBinding实例
    override fun createBinding(): ViewDataBinding {
        val binding = VerifyAccountThirdBinding.inflate(layoutInflater, null, false)
        (binding).setActivity(this)
        (binding).setViewModel(this.viewModel)
        return binding
    }




    /**
     * Finishing this activity is all retake does; no file is removed here.
     */
    @JvmField
    val retake = ClickHolder{
        EventReporter.instance.report("personcenter_verifyphoto_retake_click", false)
        finish()
    }
    @JvmField
    val save = ClickHolder{
        processor.show()
        val model = viewModel
        // The path is read on the main thread before launch, so the coroutine uses the value held
        // at tap time.
        val filePath = path
        // viewModelScope lets the submission keep running across configuration changes of this
        // activity.
        model.viewModelScope.launch {
            submitVerify(model, filePath)
        }
    }

}
