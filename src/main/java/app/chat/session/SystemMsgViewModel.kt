package app.chat.session

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.frame.live.BaseBinder
import app.frame.live.FlowLiveBinder
import app.frame.live.onSuccess
import app.im.observeHistory
import app.livedata.BooleanLiveData
import app.livedata.ListLiveData
import com.dradalio.app.bind.binder.im.SysChatBinder
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.sns.feature.frame.network.model.NLive
import com.dradalio.app.viewmodel.chat.SystemHistoryFlow
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.CoroutineStart

/**
 * The system conversation "10001": its messages, oldest first, loaded a page at a time from local
 * history; new ones are appended by SystemMsgActivity.
 */
class SystemMsgViewModel : BaseViewModel() {

  companion object {
    const val PAGE_SIZE = 20
  }

  @JvmField
  val messages = ListLiveData<MessageWrapper>(ArrayList())

  /** The list the screen's binding shows; the same data as messages. */
  @JvmField
  val list = messages

  @JvmField
  val binders = listOf(SysChatBinder(messages))

  /** Set once local history is used up; the screen then turns pull-to-refresh off. */
  val disableRefresh = BooleanLiveData(false)
  val loaded = BooleanLiveData(false)
  val newMessageArrived = BooleanLiveData(false)

  /** Paging cursor for the next page; -1 starts from the newest message. */
  var firstMessageId = -1
  var lastMessageId = -1

  private val page = NLive<List<MessageWrapper>>()

  fun loadPage(): BaseBinder<List<MessageWrapper>> {
    val pageFlow = SystemHistoryFlow(
      observeHistory(Conversation.ConversationType.SYSTEM, "10001", firstMessageId, PAGE_SIZE),
      this
    )
    return FlowLiveBinder(pageFlow, page)
      .onSuccess(null, SystemHistoryLoader(PAGE_SIZE, this))
      .launch(viewModelScope, CoroutineStart.DEFAULT)
  }
}
