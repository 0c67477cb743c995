/*
 * Shows a non-cancelable sheet with a ten-second countdown in timeTv, started each time the sheet
 * is shown. The countdown runs CountdownCoroutine on the lifecycle owner found from the context
 * and ends with dismissSheet without calling onTimeout. Only the close button calls onTimeout
 * before dismissing.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.VoiceSettingBinding
import app.holder.ClickHolder
import coroutine.CoroutineLauncher
import app.overlay.BottomSheetBase
import app.util.AppUtils
import app.view.findViewHolderView
import com.dradalio.app.R

/**
 * 倒數逾時對話框。
 *
 * <p>倒數 10 秒，到時自動 dismissSheet()。
 */
class TimeoutDialog(
    context: Context,
    targetName: String,
    val onTimeout: () -> Unit,
) : BottomSheetBase(context) {

    /**
     * CountdownCoroutine rewrites it every second, from 10s down to 1s.
     */
    val timeTv: TextView by findViewHolderView(R.id.a7d)

    val closeClick = ClickHolder {
        onTimeout()
        dismissSheet()
    }

    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<VoiceSettingBinding>(inflater, R.layout.dialog_call_pay, null, false)
        binding.setContentHandler(this)
        return binding.root
    }

    override fun setupWindow() {
        setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    override fun onShow() {
        super.onShow()
        CoroutineLauncher.launch(AppUtils.findLifecycleOwner(context)) { CountdownCoroutine(this@TimeoutDialog) }
    }
}
