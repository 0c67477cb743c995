/*
 * Launches loadAvatar in the activity's lifecycleScope when a QuickVideoIcons value arrives with a
 * non-empty icon list. A null value, or a null or empty list, does nothing.
 */
package app.task

import androidx.lifecycle.lifecycleScope
import com.dradalio.app.model.match.QuickVideoIcons
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity
import kotlinx.coroutines.launch

class QuickIconsHandler(private val activity: VideoMatchActivity) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val icons = o as QuickVideoIcons?
        if (icons != null && !icons.icons.isNullOrEmpty()) {
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            activity.lifecycleScope.launch {
                activity.loadAvatar()
            }
        }
    }
}
