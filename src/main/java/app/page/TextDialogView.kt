/*
 * Shows text in a centred, non-draggable sheet dimmed at 0.6, bound through PaymentBinding with
 * this object as view model; its close holder dismisses it.
 */
package app.page

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.PaymentBinding
import app.view.findViewHolderView as bindView
import app.holder.ClickHolder
import app.overlay.BottomSheetBase
import com.dradalio.app.R

/**
 * 通用中部气泡
 */
class TextDialogView(context: Context, @JvmField val text: String, val textDirection: Int) :
    BottomSheetBase(context) {

    private val mDialogContent: TextView by bindView(R.id.hf)

    override fun createView(inflater: LayoutInflater): View {
        return PaymentBinding.inflate(this.inflater).apply {
            setViewModel(this@TextDialogView)
        }.root
    }

    override fun onConfigure() {
        setGravity(Gravity.CENTER)
        setDraggable(false)
        setDimAmount(0.6f)
        // This runs in onConfigure, so the R.id.hf text view must already be bound; the value is
        // passed to the view's text direction setter.
        mDialogContent.textDirection = textDirection
    }

    @JvmField val closeHandler = ClickHolder {
        dismiss()
    }

}
