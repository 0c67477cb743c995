/*
 * Drives one tab's look from its TabItem: selection recolors and bolds the label and plays, pauses
 * or rewinds a Lottie animation, while the item's count sets a badge or an empty marker.
 * statusListener takes the newly selected tab item and selects this view only when it is the same
 * item. propertyCallback redraws the badge whenever an observed property changes. On detach, the
 * listener is removed from TabManager.listeners and the callback from the item's countState and
 * selectedState.
 */
package app.status

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.Observable
import androidx.core.content.ContextCompat
import app.log2.AppLogger
import com.airbnb.lottie.LottieAnimationView

class StatusView(context: Context, val item: TabItem) : RelativeLayout(context) {

    companion object {
        /**
         * Used as the count threshold in updateBadge: only counts above zero show a badge.
         */
        const val DEFAULT_STATUS = 0
    }

    val propertyCallback = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateBadge()
        }
    }

    /**
     * The first argument is ignored, and byClick is always true here, so a tab selected through
     * this listener plays its animation.
     */
    val statusListener: (lastTabIndex: Int, curTabIndex: TabItem) -> Unit = { _, item ->
        this.updateStatus(if (item == this.item) 1 else 0, true)
    }

    // 1 marks the selected tab, -1 means no status applied yet
    var status = -1

    var statusText: TextView? = null

    var badgeView: TextView? = null

    var animationView: LottieAnimationView? = null

    var emptyView: View? = null

    /**
     * Status 1 gives the selected color, bold text and animation; any other value gives the normal
     * color and rewinds the animation to frame 0.
     */
    fun updateStatus(status: Int, byClick: Boolean) {

        AppLogger.backend.logger()
            .info("changeStatus", "lastStatus=${this.status}, status=$status,tag=${item.name}")

        statusText?.setTextColor(
            ContextCompat.getColor(
                context,
                if (status == 1) item.selectedColor else item.normalColor
            )
        )
        statusText?.setTypeface(null, if (status == 1) Typeface.BOLD else Typeface.NORMAL)

        if (status != 1) {
            if (animationView?.isAnimating == true) {
                AppLogger.backend.logger().info("changeStatus", "pauseAnimation")
                animationView?.pauseAnimation()
            }

            animationView?.frame = 0
        } else {
            if (byClick) {
                animationView?.playAnimation()
            } else {
                // A selection that is not from a click jumps straight to frame 29 without playing.
                animationView?.frame = 29
                AppLogger.backend.logger().info("maxFrame", "set maxFrame")
            }
        }
        this.status = status
    }

    fun updateBadge() {

        badgeView?.let {
            // A count of 0 or below hides the badge; the empty view below covers the zero case
            // instead.
            it.visibility = if (item.count > DEFAULT_STATUS) View.VISIBLE else View.GONE
            // Scaled padding of 5 horizontally and 1 vertically; adding 0.5f before toInt rounds
            // to the nearest pixel rather than truncating, so a scale of 2.75 gives 14 and 3.
            it.setPadding(
                (TabDefaults.scale * 5 + 0.5f).toInt(),
                (TabDefaults.scale * 1 + 0.5f).toInt(),
                (TabDefaults.scale * 5 + 0.5f).toInt(),
                (TabDefaults.scale * 1 + 0.5f).toInt()
            )
            // For example, a count of 150 shows "99+", 5 shows "5", and 0 shows empty text.
            it.text =
                if (item.count > 99) "99+" else if (item.count > DEFAULT_STATUS) item.count.toString() else ""
        }

        emptyView?.let {
            // Shown only when the count is exactly 0 and the tab is selected, so a negative count
            // hides both views.
            it.visibility =
                if (item.count == DEFAULT_STATUS && item.selected) View.VISIBLE else View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // runCatching swallows a failed cast or removal, so detaching never throws from here.
        runCatching {
            (TabManager.listeners as ArrayList<(Int, TabItem) -> Unit>).remove(statusListener)
            item.countState.removeOnPropertyChangedCallback(propertyCallback)
            item.selectedState.removeOnPropertyChangedCallback(propertyCallback)
        }
    }
}
