/*
 * Invoked as a plain callback, it shows a RateAppDialog on the fragment's activity unless the
 * fragment is detached or isGpConfigEnabled returns true.
 */
package app.match.handler

import com.dradalio.app.ui.frag.main.match.LikeMeFrag
import app.page.RateAppDialog
import app.config.ChatConfig2

class LikeMeLoginPrompt(private val fragment: LikeMeFrag) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity
        if (activity != null && !ChatConfig2.INSTANCE.isGpConfigEnabled()) {
            val dialog = RateAppDialog(activity)
            dialog.show()
        }
    }
}
