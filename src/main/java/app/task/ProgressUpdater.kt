/*
 * Sets the activity's progress bar to the received Number, truncated to Int; for example, 42.9
 * becomes 42.
 */
package app.task

import android.widget.ProgressBar
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity

class ProgressUpdater(private val activity: AnchorFilterActivity) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val current = (o as Number).toInt()
        (activity.progressBar as ProgressBar?)!!.progress = current
    }
}
