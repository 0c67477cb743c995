/*
 * Shows a wrap-content popup of number choices over the activity. The inflated
 * SingleContentBinding gets this popup as its view model, so the layout can reach numbers, the
 * divider and the binder. Picking an item passes its Int to onNumSelected and then dismisses the
 * popup.
 */
package app.gift.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.SingleContentBinding
import androidx.core.content.ContextCompat
import com.dradalio.app.R
import com.dradalio.app.ui.dialog.main.gift.GiftSendSelectNumBinder

class GiftSendSelectNumPopup(
    private val activity: Activity,
    val numbers: List<String>,
    val singleSelect: Boolean?,
    private val onNumSelected: ((Int) -> Unit)?
) : PopupWindow(activity) {

    /**
     * Uses drawable dy when it resolves and otherwise keeps the decoration's default drawable.
     */
    val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).apply { ContextCompat.getDrawable(activity, R.drawable.dy)?.let { setDrawable(it) } }

    val binder = GiftSendSelectNumBinder(singleSelect).apply {
        // The listener runs before dismiss, so it still sees the popup as showing.
        setOnClickItem { num ->
            onNumSelected?.invoke(num)
            this@GiftSendSelectNumPopup.dismiss()
        }
    }

    init {
        val binding = SingleContentBinding.inflate(activity.layoutInflater).apply {
            setViewModel(this@GiftSendSelectNumPopup)
        }
        contentView = binding.root
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup, or the back key, close it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
    }

}
