/*
 * A debug screen that offers one ClickHolder per popup variant. Each holder builds a PopupView
 * from a different mix of title, message, image, outside image and confirm label, then shows it at
 * once. Most confirm actions show an "OK" toast, but the offline warning does nothing on confirm.
 * No state is shared between holders, and each click creates a new popup.
 */
package com.dradalio.app.ui.activity

import androidx.databinding.ViewDataBinding
import app.chat.alert.BasePushActivity
import app.binding.UIDebugActivityBinding
import com.dradalio.app.R
import com.dradalio.app.sns.feature.annotation.Creator
import app.holder.ClickHolder
import app.page.PopupView
import app.util.showToast

@Creator
class UIDebugActivity : BasePushActivity() {

    override fun getPageName(): String = ""

    override fun createBinding(): ViewDataBinding {
        return UIDebugActivityBinding
            .inflate(layoutInflater)
            .apply {
                // Handing the activity to the binding lets the layout bind the click holders
                // declared below.
                setActivity(this@UIDebugActivity)
            }
    }

    /**
     * Full variant with title, message and the confirm label. The confirm label reads OK2 while the
     * toast says OK, so the two strings are distinct.
     */
    @JvmField
    val confirmReturnDialog = ClickHolder { view ->
        val activity = this
        PopupView(
            context = activity,
            title = "Are you sure to return?",
            message = "Returning to the previous level will lose the current upload",
            positiveText = "OK2",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    /**
     * Title only. With no message and no positiveText, PopupView's own default confirm label
     * applies.
     */
    @JvmField
    val cancelReturnDialog = ClickHolder { view ->
        val activity = this
        PopupView(
            context = activity,
            title = "Are you sure to return?",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    /**
     * Message only, with no title and the default confirm label.
     */
    @JvmField
    val uploadWarningDialog = ClickHolder { view ->
        val activity = this
        PopupView(
            context = activity,
            message = "Returning to the previous level will lose the current upload",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    /**
     * Same title and message as confirmReturnDialog, but without positiveText, so the default
     * confirm label is used.
     */
    @JvmField
    val discardUploadDialog = ClickHolder { view ->
        val activity = this
        PopupView(
            context = activity,
            title = "Are you sure to return?",
            message = "Returning to the previous level will lose the current upload",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationWarningDialog
    @JvmField
    val violationWarningDialog = ClickHolder {
        // First of the imageRes variants: image with title and message.
        PopupView(
            context = this,
            imageRes = R.drawable.uv,
            title = "Violation Warning",
            message = "If New user wants you to be naked and have Premium User logo, you can be naked after 1 minute of video call",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationReportDialog
    @JvmField
    val violationReportDialog = ClickHolder {
        // Image with title only.
        PopupView(
            context = this,
            imageRes = R.drawable.uv,
            title = "Violation Warning",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationPremiumDialog
    @JvmField
    val violationPremiumDialog = ClickHolder {
        // Image with message only.
        PopupView(
            context = this,
            imageRes = R.drawable.uv,
            message = "If New user wants you to be naked and have Premium User logo, you can be naked after 1 minute of video call",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationCancelDialog
    @JvmField
    val violationCancelDialog = ClickHolder {
        // The outsideImageRes variants repeat the three image cases above; this one has title and
        // message.
        PopupView(
            context = this,
            outsideImageRes = R.drawable.sr,
            title = "Violation Warning",
            message = "If New user wants you to be naked and have Premium User logo, you can be naked after 1 minute of video call",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationReportButton
    @JvmField
    val violationReportButton = ClickHolder {
        // Outside image and title with a custom "Report" confirm label and no message.
        PopupView(
            context = this,
            outsideImageRes = R.drawable.sr,
            title = "Violation Warning",
            positiveText = "Report",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // violationNoticeDialog
    @JvmField
    val violationNoticeDialog = ClickHolder {
        // Outside image with message only.
        PopupView(
            context = this,
            outsideImageRes = R.drawable.sr,
            message = "If New user wants you to be naked and have Premium User logo, you can be naked after 1 minute of video call",
            onConfirmClick = {
                showToast("OK")
            }
        ).show()
    }

    // offlineWarningDialog
    @JvmField
    val offlineWarningDialog = ClickHolder {
        // Image and message. The confirm lambda is empty, so unlike the other variants no toast
        // appears.
        PopupView(
            context = this,
            imageRes = R.drawable.uv,
            message = "Offline frequently will not be able to go online again,Offline can no longer receive calls",
            onConfirmClick = { }
        ).show()
    }

}
