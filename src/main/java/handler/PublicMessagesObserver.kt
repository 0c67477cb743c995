package handler

import app.call.listener.CallViewRunnable
import com.dradalio.app.ui.activity.call.CallActivity

/**
 * Follows the call's public screen: a changed message list scrolls to its last item (the
 * activity's scroll task, CallViewRunnable mode 0) while the user has not dragged the list up
 * (CallActivity.isAtBottom).
 */
class PublicMessagesObserver(private val activity: CallActivity) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        if (activity.isAtBottom && list.isNotEmpty()) {
            activity.publicMessageList.post(CallViewRunnable(activity, 0))
        }
    }
}
