/*
 * Runs the photo step of verification: it prepares a CameraX camera provider and, on tap, saves a
 * photo on the IO dispatcher. finish2 first subscribes the submit-success bus observer, then
 * requests the ProcessCameraProvider future and registers TaskRunnable to run on the main executor
 * once it completes. The mutable camera fields hold state for that runnable and
 * PhotoSaveCoroutine, both of which receive this activity. Page name, interview check and back-key
 * handling match the first step.
 */
package com.dradalio.app.ui.activity.verify

import app.upload2.EventReporter
import android.graphics.Color
import android.view.KeyEvent
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import app.chat.alert.BaseHomeActivity
import app.task.TaskRunnable
import app.holder.ClickHolder
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.ui.activity.InterviewActivity
import com.google.common.util.concurrent.ListenableFuture
import app.binding.VerifyAccountSecondActivityBinding
import bus.BusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.storage2.UserSession
import app.ui.window.StatusBarHelper.setActivityStyle
import toolbar.ToolbarSupport
import app.verify.VerifySecondObserver
import app.verify.PhotoSaveCoroutine
import app.view.findActivityView
import sns.frame.viewmodel.FrameSecondaryModel

@Creator
class VerifyAccountSecondActivity : BaseHomeActivity<FrameSecondaryModel>() {

    override fun getPageName(): String? = "page_verify_photograph"

    override fun isInterviewPage(): Boolean {
            UserSession.ConfigHolder.getCurrentUser()?.let {
                if (it.isApkAnchor()) {
                    return true
                }
            }
            return (this as Any) is InterviewActivity
        }

    /**
     * Looked up by view id through the findActivityView delegate rather than through the binding.
     */
    val previewView by findActivityView<PreviewView>(R.id.a0h)
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Pattern for year-month-day hour:minute:second timestamps; this class does not read it
     * itself.
     */
    val timePattern = "yyyy-MM-dd HH:mm:ss"
    var imageCapture: ImageCapture? = null
    var cameraFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Set when a save starts; while it is true, further taps launch nothing.
     */
    var capturing = false

    override fun stop2() {
        setActivityStyle(this, Color.BLACK)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.yx)
            it.bold = true
        }
        // Unlike the first step, the toolbar is bound whether or not a user is logged in.
        ToolbarSupport.bind(appBar, this)
    }

    override fun finish2() {
        val bus = BusProvider.busOf(this)
        bus.subscribe(
            bus.lifecycleOwner, bus.subject,
            VerifySecondObserver(bus, "verify_submit_success", this)
        )
        // Stored in the field before addListener so the runnable can read the same future; the !!
        // below cannot fail because the value was just assigned.
        cameraFuture =  ProcessCameraProvider.getInstance(this)
        // The main executor makes TaskRunnable run on the UI thread after the provider future
        // completes.
        cameraFuture!!.addListener(TaskRunnable(this), ContextCompat.getMainExecutor(this))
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
        val binding = VerifyAccountSecondActivityBinding.inflate(layoutInflater, null, false)
        (binding).activity = this
        (binding).viewModel = this.viewModel
        return binding
    }



    @JvmField val clickAction = ClickHolder{
        EventReporter.instance.report("personcenter_takephoto_click", false)
        // The flag flips on the main thread before the coroutine launches, so two quick taps start
        // only one save.
        if (!capturing) {
            capturing = true
            // lifecycleScope cancels the save if the activity is destroyed, and Dispatchers.IO
            // keeps the file work off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                PhotoSaveCoroutine(this@VerifyAccountSecondActivity).save()
            }
        }
    }



}
