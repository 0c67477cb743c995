/*
 * For FREE calls only, closes the open dialog and sets freeCallEnd to true in the view model;
 * other call sources do nothing.
 */
package app.call.listener

import com.dradalio.app.model.call.CallFrom
import com.dradalio.app.ui.activity.call.CallActivity

class FreeCallLambda(private val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        if (activity.callFrom == CallFrom.FREE) {
            activity.dismissActiveDialog()
            activity.viewModel.freeCallEnd.value = true
        }
    }
}
