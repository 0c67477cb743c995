/*
 * Shows a bottom sheet whose content view is inflated from a data binding that takes the sheet
 * itself as its view model. Each time it is shown, a coroutine launched with the lifecycle owner
 * found from the context disables the action text for three seconds with a countdown, then
 * restores it. Its width is a scaled 280 and its height wraps the content.
 */
package app.page

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.TaskItemBinding
import coroutine.CoroutineLauncher
import app.overlay.BottomSheetBase
import app.util.AppUtils.appContext
import app.util.calculateScale
import app.util.findLifecycleOwner
import app.view.findViewHolderView
import com.dradalio.app.R
import com.dradalio.app.sns.feature.frame.network.model.NLive
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class ActionPopup(context: Context) : BottomSheetBase(context) {
    @JvmField val textLive = NLive<SpannableStringBuilder>()

    @JvmField var onPositiveClick: (() -> Unit)? = null
    @JvmField var onNegativeClick: (() -> Unit)? = null

    override fun createView(inflater: LayoutInflater): View = TaskItemBinding.inflate(inflater, null,
        false).apply {
        viewModel = this@ActionPopup
    }.root

    private val actionText by findViewHolderView<TextView>(R.id.g0)


    override fun onShow() {
        super.onShow()
        CoroutineLauncher.launch(context.findLifecycleOwner()) {
            val text = appContext.getString(R.string.ag)
            actionText.isEnabled = false
            actionText.alpha = 0.5f

            // Counts down with a post-decrement, so the three passes show the text followed by
            // (3), (2) and (1), each held for one second before the text is re-enabled.
            var seconds = 3

            repeat(seconds) {
                actionText.text = "$text(${seconds--})"
                delay(TimeUnit.SECONDS.toMillis(1))
            }

            actionText.isEnabled = true
            actionText.alpha = 1f
            actionText.text = text

        }
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams = ViewGroup.LayoutParams(280.calculateScale(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
