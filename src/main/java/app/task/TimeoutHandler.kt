/*
 * When the received flag is true, logs the timeout, tells the view model to skip video matching
 * and closes the activity; false does nothing.
 */
package app.task

import app.log2.AppLogger
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity

class TimeoutHandler(private val activity: AnchorFilterActivity) :
    (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // A null or non-Boolean value throws here.
        if (o as Boolean) {
            AppLogger.backend.logger().i("AnchorFilterActivity", "is time out")
            activity.viewModel.skipVideoMatch()
            activity.finish()
        }
    }
}
