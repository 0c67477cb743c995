/*
 * Merges a loaded batch of messages into the view model's messageList after wrapping each non-null
 * raw message and applying one read receipt. Once merged, it refreshes loading state, scrolls and
 * clears unread when lastUnreadIndex is -1, and updates notice state for logged-in users.
 */
package app.chat.session

import app.log2.AppLogger
import com.dradalio.app.model.im.msg.MessageWrapper
import app.storage2.UserSession

class LoadHistoryCallback(private val number: Int,
                          private val vm: ChatViewModel,
                          private val isFetchingHistory: Boolean,
                          private val lastUnreadIndex: Int) : Function1<List<MessageWrapper>?, Unit> {

    override fun invoke(m: List<MessageWrapper>?) {
        val messages = m ?: ArrayList()
        // Fewer results than requested, such as 7 of 20, means local history is exhausted; a null
        // batch counts as empty.
        if (messages.size < number) {
            vm.editingState.setValue(true)
            AppLogger.backend.logger.i("chatvm", "local no history.")
        }
        val wrappedMessages: MutableList<MessageWrapper> = ArrayList<MessageWrapper>()
        for (message in messages) {
            val msg = message.message
            if (msg != null) {
                wrappedMessages.add(vm.wrapMessage(msg))
            }
        }
        // Checks newest first and stops at the first message handleReadReceipt accepts.
        val readReceiptMessage = wrappedMessages.asReversed()
        for (message in readReceiptMessage) {
            if (vm.handleReadReceipt(message)) {
                break
            }
        }
        if (isFetchingHistory) {
            vm.messageList.addAll(wrappedMessages)
        } else {
            // When textState is true and the list is non-empty, index 0 stays in place and the
            // batch goes after it.
            if (vm.textState.value == true && vm.messageList.size() > 0) {
                vm.messageList.value?.addAll(1, wrappedMessages)
                vm.messageList.refresh()
            } else {
                vm.messageList.value?.addAll(0, wrappedMessages)
                vm.messageList.refresh()
            }
        }

        vm.messageList.value?.forEach { message ->
            AppLogger.backend.logger.i("chatvm", "type:${message::class.java.name}")
        }
        vm.isLoading.refresh()

        if (lastUnreadIndex == -1) {
            vm.scrollState.postValue(true)
            vm.clearUnread()
        }
        if (UserSession.ConfigHolder.isLoggedIn()) {
            vm.updateNoticeState()
        }

    }
}
