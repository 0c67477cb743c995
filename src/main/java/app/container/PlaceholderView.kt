package app.container

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds a page's own view (the replace view) inside a ContentContainer.
 */
class PlaceholderView(context: Context) : FrameLayout(context) {

    var replaceView: View? = null
        private set

    /** Puts view in place of the one held before. */
    fun setReplaceView(view: View) {
        replaceView?.let { removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        replaceView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
