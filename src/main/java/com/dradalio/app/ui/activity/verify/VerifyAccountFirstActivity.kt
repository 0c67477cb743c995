/*
 * Hosts the first step of account verification: it shows a titled toolbar, subscribes a bus
 * observer for the submit-success event, and on click asks for photo and camera permissions. The
 * only shown way forward is the click handler, whose CameraPermissionCallback starts the second
 * step after a grant. For a current user whose isApkAnchor is true, the page counts as an
 * interview page and the back key is swallowed. The binding receives this activity and its view
 * model, and @JvmField makes clickAction a plain public field that the bound layout can read
 * through the activity.
 */
package com.dradalio.app.ui.activity.verify

import app.upload2.EventReporter
import android.graphics.Color
import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import app.chat.alert.BaseHomeActivity
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.PhotoPermissionRequester
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.ui.activity.InterviewActivity
import app.binding.VerifyAccountFirstActivityBinding
import bus.BusProvider
import app.media3.PermissionChecker
import app.storage2.UserSession
import app.ui.window.StatusBarHelper.setActivityStyle
import toolbar.ToolbarSupport
import app.verify.VerifyFirstObserver
import sns.frame.viewmodel.FrameStateModel

@Creator
class VerifyAccountFirstActivity : BaseHomeActivity<FrameStateModel>() {


    override fun getPageName(): String? = "page_mine_verify"

    /**
     * True for a current user with isApkAnchor; with no user, or any other user, the type check
     * decides, and it holds only if this instance is an InterviewActivity.
     */
    override fun isInterviewPage(): Boolean {
        UserSession.ConfigHolder.getCurrentUser()?.let {
            if (it.isApkAnchor()) {
                return true
            }
        }
        return (this as Any) is InterviewActivity
    }



    override fun stop2() {
        setActivityStyle(this, Color.BLACK)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.yx)
            it.bold = true
        }
        // The ToolbarSupport binding is applied only when no user is logged in.
        if (!UserSession.ConfigHolder.isLoggedIn()) {
            ToolbarSupport.bind(appBar, this)
        }
    }

    override fun finish2() {
        val bus = BusProvider.busOf(this)
        bus.subscribe(
            bus.lifecycleOwner, bus.subject,
            VerifyFirstObserver(bus, "verify_submit_success", this)
        )
    }

    @JvmField
    val clickAction = ClickHolder{
        EventReporter.instance.report("personcenter_verifyaccount_tp_click", false)
        // Initializes the activity's lifecycle scope
        lifecycleScope
        // The requesters for photo and camera are passed together, and the callback opens the next
        // step only on a true result.
        PermissionChecker.requestPermissions(
            this, arrayOf<PermissionRequester>(
                PhotoPermissionRequester(),
                CameraPermissionRequester("after_loggin")
            ), false, CameraPermissionCallback(this)
        )
    }

    /**
     * Returning true consumes back for such users; every other key, and every key when there is no
     * user or isApkAnchor is false, goes to the default handler.
     */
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
        // Inflated with no parent and unattached; the activity and view model are set before the
        // binding is returned.
        val binding = VerifyAccountFirstActivityBinding.inflate(layoutInflater, null, false)
        (binding).setActivity(this)
        (binding).setViewModel(this.viewModel)
        return binding
    }



}
