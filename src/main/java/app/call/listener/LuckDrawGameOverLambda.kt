/*
 * When the lucky-draw game ends, logs it and, for users who are not hosts, starts the call tick in
 * the view model.
 */
package app.call.listener

import app.log2.AppLogger
import app.storage2.UserSession
import com.dradalio.app.ui.activity.call.CallActivity

class LuckDrawGameOverLambda(private val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        AppLogger.backend.logger().i("CallActivity", "luck draw game over");
        if (!UserSession.isHost()) {
            activity.viewModel.startCallTick();
        }
    }
}
