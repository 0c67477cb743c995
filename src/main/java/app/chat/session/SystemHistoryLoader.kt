package app.chat.session

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.log2.AppLogger

class SystemHistoryLoader(
  private val num: Int,
  private val host: SystemMsgViewModel
) : (List<Message>?) -> Unit {

  override fun invoke(result: List<Message>?) {
    val list = result ?: ArrayList()
    // Fewer than num messages means local history is used up. A null result counts as empty.
    if (list.size < num) {
      host.noMoreHistory.l(true)
          //无本地历史记录
      AppLogger.instance.backend.logger().i("syschatModel", "local no history.")
    }
    host.messages.s(list)
    host.loaded.j(true)
    // Opening the list clears the unread count of system conversation "10001".
    RongIMClient.getInstance()
      .clearMessagesUnreadStatus(
        Conversation.ConversationType.SYSTEM,
        "10001",
        IMViewModel(null)
      )
  }
}
