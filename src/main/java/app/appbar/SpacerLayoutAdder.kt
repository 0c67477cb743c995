/*
 * Appends a blank View of the given width to the slot, as tall as the parent AppBarView's content
 * view is at call time.
 */
package app.appbar

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

internal class SpacerLayoutAdder(private val parentHolder: AppBarSlot) : (Int) -> Unit {
    override fun invoke(width: Int) {
        parentHolder.addView(
            View(parentHolder.context),
            LinearLayout.LayoutParams(
                width,
                (parentHolder.parent as AppBarView).contentView.value.height
            ).apply {
                gravity = Gravity.CENTER
                // Zero weight leaves the given width unstretched.
                weight = 0f
            })
    }
}
