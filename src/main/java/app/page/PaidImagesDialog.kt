/*
 * Shows a centered notice before paid images, with a confirm button, a close button and a
 * checkbox. Both buttons report an event tagged with the current uid and the target uid, using an
 * empty string when targetUid is null, and then close the sheet. Only confirm runs onConfirm
 * before closing. setupWindow attaches a ChargeCheckListener that receives the checkbox's changes.
 */
package app.page

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import app.binding.InfoItemBinding
import app.chat.charge.ChargeCheckListener
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import app.storage2.AppConfig
import app.storage2.UserSession
import app.upload2.EventReporter
import app.view.findViewHolderView
import com.dradalio.app.R

/**
 * 付費圖片提示對話框。
 */
class PaidImagesDialog(
    context: Context,
    val targetUid: String?,
    onConfirm: () -> Unit,
) : BottomSheetBase(context) {

    val dialogCb: CheckBox by findViewHolderView(R.id.hd)

    @JvmField val confirmClick = ClickHolder {
        EventReporter.instance.reportPairs("chatpage_paid_images_ok_click", arrayOf(
                "fromuid" to UserSession.ConfigHolder.currentUid(), "touid" to (targetUid ?: ""),
        ), false)
        // onConfirm runs before dismissSheet, so it executes while the sheet is still showing.
        onConfirm()
        dismissSheet()
    }

    val closeClick = ClickHolder {
        EventReporter.instance.reportPairs("chatpage_paid_images_close_click", arrayOf(
                "fromuid" to UserSession.ConfigHolder.currentUid(),
                "touid" to (targetUid ?: ""),
        ), false)
        dismissSheet()
    }

    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<InfoItemBinding>(inflater, R.layout.dialog_charge_image_click_tips, null, false)
        binding.itemInfo = this
        binding.label = AppConfig.holder.currentUid().toString()
        return binding.root
    }

    override fun setupWindow() {
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setDimAmount(0.6f)
        dialogCb.setOnCheckedChangeListener(ChargeCheckListener(this))
    }
}
