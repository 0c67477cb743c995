/*
 * Ends the call through the view model with the InterViewOverTime finish scene and false as the
 * second argument.
 */
package app.call.listener

import com.dradalio.app.call.CallFinishScene
import com.dradalio.app.ui.activity.call.CallActivity

class CallFinishOverTimeCoroutine(private val activity: CallActivity) {
    suspend operator fun invoke() {
        activity.viewModel.finishCall(CallFinishScene.InterViewOverTime, false)
    }
}
