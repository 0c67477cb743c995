/*
 * Ends the call when a real phone call arrives, logging it first and calling finishCall with the
 * RealPhone scene and true.
 */
package app.call.listener

import app.log2.AppLogger
import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.ui.activity.call.CallActivity

class PhoneCallingLambda(private val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        AppLogger.backend.logger().i("VIDEO_MSG:CallActivity", "phone_calling");
        activity.viewModel.finishCall(CallFinishScene.RealPhone, true);
    }
}
