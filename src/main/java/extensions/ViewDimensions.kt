package extensions

import android.view.View

/** value dp in pixels, from the view's own resources (so it also works in the layout editor). */
fun View.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
