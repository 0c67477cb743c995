/*
 * Function object for callback slots; a tip view that is already INVISIBLE or GONE is left
 * unchanged.
 */
package app.analytics

import android.view.View
import com.dradalio.app.ui.frag.main.im.ChatFragment

/**
 * 若 [ChatFragment] 的提示视图当前可见，则将其隐藏。
 */
class HideChatViewAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.tipView.visibility == View.VISIBLE) {
            fragment.tipView.visibility = View.GONE
        }
    }
}
