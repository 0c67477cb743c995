/*
 * Plays the voice-transfer Lottie animation when the flag is true and pauses it when false.
 */
package app.call.listener

import com.dradalio.app.ui.activity.call.CallActivity

class LottieToggleLambda(private val activity: CallActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.voiceTransferAnim.playAnimation()
        } else {
            activity.voiceTransferAnim.pauseAnimation()
        }
    }
}
