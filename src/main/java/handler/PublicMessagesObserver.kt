package handler

import com.dradalio.app.ui.activity.call.CallActivity

/**
 * Follows the call's public screen: a changed message list scrolls to its last item while the
 * user has not dragged the list up (CallActivity.isAtBottom).
 */
class PublicMessagesObserver(private val activity: CallActivity) : (List<Any>) -> Unit {
    override fun invoke(list: List<Any>) {
        if (activity.isAtBottom && list.isNotEmpty()) {
            activity.publicMessageList.scrollToPosition(list.size - 1)
        }
    }
}
