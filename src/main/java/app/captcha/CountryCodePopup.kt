/*
 * A bottom popup for choosing a country code, built from a data-bound layout that receives the
 * popup and the login phone view model. show() dims the activity window, opens the popup at the
 * bottom and reports a page_show event; the listener set at construction handles dismissal.
 */
package app.captcha

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import app.util.AppUtils
import com.dradalio.app.R
import app.binding.ImageButtonBinding
import app.holder.ClickHolder
import app.onboarding.LoginPhoneViewModel
import app.upload2.EventReporter
import app.upload2.PutTypeAction

class CountryCodePopup(
    val activity: Activity,
    val viewModel: LoginPhoneViewModel
) : PopupWindow(activity) {
    @JvmField val clickHandler = ClickHolder { dismiss() }
    lateinit var binding: ImageButtonBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.view_select_country,
            null,
            false
        )

        // Layout variables: the popup itself and the view model
        binding.setVariable(26, this)
        binding.setVariable(45, viewModel)

        contentView = binding.root
        this.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        // Height is a fixed dimension resource rather than wrap content.
        this.height =
            AppUtils.appContext.resources.getDimensionPixelSize(R.dimen.hd)
        this.isFocusable = true

        animationStyle = R.style.a4n
        isFocusable = true
        isOutsideTouchable = true
        setOnDismissListener(PopupDismissListener(this))
    }

    /**
     * Lowers the activity window's alpha and sets it to dim behind.
     */
    fun dimBackground(bgAlpha: Float) {
        activity.window.attributes.alpha = bgAlpha
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        setBackgroundDrawable(BitmapDrawable())
    }

    fun show(anchor: View?) {
        // A popup needs a live window token, so a destroyed or finishing activity gets neither
        // popup nor event.
        if (activity.isDestroyed || activity.isFinishing) return
        dimBackground(0.8f)
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)

        val pageName = "page_register_countrycode"
        if (pageName.isNotEmpty()) {
            EventReporter.instance
                .reportBuilder("page_show", PutTypeAction(pageName))
        }
    }
}
