/*
 * Handles one page of locally stored system messages. It prepends the page to the view model's
 * list, marks loading as done, and clears unread status for the system conversation.
 */
package app.chat.session

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import com.dradalio.app.model.im.msg.MessageWrapper
import app.log2.AppLogger

class SystemHistoryLoader(
  private val num: Int,
  private val host: SystemMsgViewModel
) : (List<MessageWrapper>?) -> Unit {

  override fun invoke(result: List<MessageWrapper>?) {
    val list = result ?: ArrayList()
    // A page shorter than the requested size means no older history remains, so refresh is
    // disabled. A null or empty result counts as shorter.
    if (list.size < num) {
      host.disableRefresh.setValue(true)
          //无本地历史记录
      AppLogger.backend.logger().i("syschatModel", "local no history.")
    }
    // A page is older than what is shown, so it goes in front.
    host.messages.value?.addAll(0, list)
    host.messages.refresh()
    host.loaded.setValue(true)
    RongIMClient.getInstance()
      .clearMessagesUnreadStatus(
        Conversation.ConversationType.SYSTEM,
        "10001",
        ReadStatusCallback(null)
      )
  }
}
