/*
 * Popup whose data-binding content uses the popup as view model; the binder's click Int is
 * forwarded to onItemSelected, then the popup closes.
 */
package app.ui.media

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.PopupWindow
import app.binding.SingleItemBinding
import app.livedata.ListLiveData
import com.dradalio.app.bind.binder.profile.ProfileMoreBinder

class ProfileMorePopup(private val activity: Activity) : PopupWindow(activity) {

    val selectedValue = ListLiveData<String>()

    /**
     * onItemSelected is read at click time, so setting it after construction still works.
     */
    val binder = ProfileMoreBinder().apply {
        onClickItem = {
            onItemSelected?.invoke(it)
            dismiss()
        }
    }

    var onItemSelected: ((Int) -> Unit)? = null

    init {
        contentView = SingleItemBinding.inflate(activity.layoutInflater, null, false).apply {
            viewModel = this@ProfileMorePopup
        }.root
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height =  WindowManager.LayoutParams.WRAP_CONTENT
        // A background plus outside touch and focus lets a tap outside close the popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
    }
}
