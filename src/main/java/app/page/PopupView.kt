/*
 * A confirm dialog in a bottom sheet with an optional image, title, message, three buttons and an
 * optional countdown on the positive button. createView picks one of two layouts depending on
 * which image is set, and onConfigure derives cancelling and dragging from the two show flags.
 * onShow starts the countdown, and every button runs its optional callback before dismissing.
 */
package app.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.binding.CommonLayoutBinding
import app.binding.ConfirmDialogBinding
import app.util.AppUtils
import app.view.findViewHolderView as bindView
import app.holder.ClickHolder
import app.livedata.StringLiveData
import app.media3.countdownFlow
import app.overlay.BottomSheetBase
import com.dradalio.app.R
import com.dradalio.app.ui.view.common.CommonTextButton
import kotlinx.coroutines.Job

class PopupView(
    context: Context,
    @JvmField val imageRes: Int? = 0,
    private val outsideImageRes: Int? = 0,
    @JvmField val title: String = "",
    @JvmField val message: String = "",
    private val hint: String = "",
    private val cancelCallback: (() -> Unit)? = null,
    @JvmField val positiveText: String = AppUtils.appContext.getString(R.string.fd),
    private val onSecondaryClick: (() -> Unit)? = null,
    private val showPositive: Boolean? = true,
    private val showNegative: Boolean? = true,
    private val countdownSeconds: Int? = 0,
    private val tickCallback: ((Int) -> Unit)? = null,
    private val dismissCallback: (() -> Unit)? = null,
    private val positiveTextRes: Int? = 0,
    private val onConfirmClick: (() -> Unit)? = null
) : BottomSheetBase(context) {

    private val space: View by bindView(R.id.a4r)

    private val positiveTv: CommonTextButton by bindView(R.id.a0a)

    @JvmField val countdownText = StringLiveData(positiveText)

    private var job: Job? = null

    override fun createView(inflater: LayoutInflater): View {

        // Nullable ids are compared with 0, so null counts as set. Two nulls throw as well, and a
        // null outsideImageRes selects the outside-image layout.
        if (imageRes != 0 && outsideImageRes != 0) {
            throw IllegalArgumentException("can not both set topInnerImageRec and topOutSideImageRec")
        }

        // Example: outsideImageRes = 0 with imageRes set inflates ConfirmDialogBinding; a non-zero
        // outsideImageRes inflates CommonLayoutBinding.
        return if (outsideImageRes != 0) {
            val binding = CommonLayoutBinding.inflate(inflater)
            binding.setViewModel(this)
            binding.root
        } else {
            val binding = ConfirmDialogBinding.inflate(inflater)
            binding.setViewModel(this)
            binding.root
        }

    }

    override fun onConfigure() {

        // Only an explicit false disables cancelling; null and true keep it. showNegative works
        // the same way for dragging, outside taps and showIcon.
        dialog.setCancelable(showPositive != false)

        setDraggable(showNegative != false)

        setCanceledOnTouchOutside(showNegative != false)

    }

    override fun onShow() {

        // The countdown needs an activity lifecycle scope, so with a plain Context or a null or
        // zero count the button keeps its plain label.
        if (countdownSeconds != null && countdownSeconds != 0 && context is FragmentActivity) {

            job = countdownFlow(
                countdownSeconds,
                (context as FragmentActivity).lifecycleScope,
                { v ->

                    countdownText.value = positiveText.plus("(").plus(v).plus("s)")

                    positiveTv.text = countdownText.value

                    tickCallback?.invoke(v)

                },
                {
                    // dismissCallback runs before dismiss when the countdown finishes, and none of
                    // the button clicks call it.
                    dismissCallback?.invoke()
                    dismiss()
                })

        }

    }

    val secondaryHolder = ClickHolder {
        onSecondaryClick?.invoke()
        dismiss()
    }

    val cancelHolder = ClickHolder {
        cancelCallback?.invoke()
        dismiss()
    }

    val confirmHolder = ClickHolder {
        onConfirmClick?.invoke()
        dismiss()
    }

    // What dialog_common_style's binding reads: the top image outside the card (type) and the
    // inner one (subType), the title as its text and the message as its subtitle, the close icon
    // while the sheet may be cancelled, and its three clicks.
    @JvmField val type: Int? = outsideImageRes

    @JvmField val subType: Int? = imageRes

    @JvmField val text: String = title

    @JvmField val subtitle: String = message

    @JvmField val showIcon: Int = if (showNegative != false) 1 else 0

    @JvmField val leftHolder = secondaryHolder

    @JvmField val middleHolder = confirmHolder

    @JvmField val rightHolder = cancelHolder

    override fun onDestroy() {

        // Cancelling the countdown job stops further ticks and the finishing dismiss after the
        // sheet is destroyed.
        job?.cancel()

    }

}
