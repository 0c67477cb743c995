/*
 * Shows a centered, non-cancelable free-call countdown sheet whose circular progress fills as
 * seconds pass. initView starts a countdown job on the activity's lifecycleScope. Each tick
 * updates the ring and the remaining-seconds text. When the countdown finishes, it passes false to
 * onFinish and then dismisses. The close button passes true to onFinish and dismisses at once,
 * while continue opens the payment screen without closing the sheet. onDestroy cancels the job, so
 * initView must have run first, or reading the lateinit job throws.
 */
package app.page

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.CircleProgressBinding
import app.config.ChatConfig2
import app.holder.ClickHolder
import app.media3.CountdownFlows
import app.overlay.BottomSheetBase
import app.upload2.EventReporter
import app.util.PayUtilsKt
import app.view.findViewHolderView
import com.dradalio.app.R
import com.dradalio.app.ui.view.CircleProgressView
import com.dradalio.app.utils.PayScene
import kotlinx.coroutines.Job

/**
 * 免費視訊倒數對話框。
 *
 * <p>倒數時長由 [app.config.ChatConfig2.getFreeRechargeDialogSeconds] 提供。
 */
class CountdownDialog(
    val attachedContext: FragmentActivity,
) : BottomSheetBase(attachedContext) {

    /** 倒數結束回呼：true = 用戶點擊結束通話，false = 自動歸零。 */
    var onFinish: ((Boolean) -> Unit)? = null

    val mCircleProgressView: CircleProgressView by findViewHolderView(R.id.gg)
    val mProgressText: TextView by findViewHolderView(R.id.gh)

    /**
     * Assigned only in initView. The countdown gets the activity's scope rather than one tied to
     * this sheet, so onDestroy cancels it explicitly.
     */
    lateinit var countdownJob: Job

    val closeClick = ClickHolder {
        EventReporter.instance.report("video_freecall_endthecall_click", false)
        onFinish?.invoke(true)
        dismissSheet()
    }

    @JvmField val continueClick = ClickHolder {
        EventReporter.instance.report("video_freecall_continue_click", false)
        PayUtilsKt.startPayActivity(attachedContext, PayScene.FreeVideo)
    }

    override fun createView(inflater: LayoutInflater): View {
        val binding = DataBindingUtil.inflate<CircleProgressBinding>(inflater, R.layout.dialog_call_free_recharge, null, false)
        binding.setViewModel(this)
        return binding.root
    }

    override fun setupWindow() {
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        setDimAmount(0.6f)
        EventReporter.instance.report("video_freecall_countdown_show", false)
    }

    override fun initView() {
        // The ring's max equals the total seconds, and progress is elapsed = total - remaining.
        // With 5 seconds, a tick with remaining 2 sets progress 3 and the text "2".
        mCircleProgressView.max = ChatConfig2.INSTANCE.freeRechargeDialogSeconds
        countdownJob = CountdownFlows.countdownFlow(
            total = ChatConfig2.INSTANCE.freeRechargeDialogSeconds,
            scope = attachedContext.lifecycleScope,
            onCountdownTick = { remaining ->
                mCircleProgressView.setProgress(ChatConfig2.INSTANCE.freeRechargeDialogSeconds - remaining)
                mProgressText.text = remaining.toString()
            },
            onCountdownFinish = {
                onFinish?.invoke(false)
                dismissSheet()
            },
        )
    }

    override fun onDestroy() {
        countdownJob.cancel()
    }
}
