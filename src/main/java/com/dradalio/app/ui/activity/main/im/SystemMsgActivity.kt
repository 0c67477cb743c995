/*
 * Shows the system message conversation as a refreshable list and keeps it up to date with
 * messages that arrive live. stop2 sets up the linear app bar and title, and finish2 starts the
 * first page load and registers its observers. Live messages come from the app bus: a
 * "receive_message" event whose SelfConversation belongs to user "10001" is appended to the view
 * model's list and marked read with the IM client. Appending sets newMessageArrived, and its
 * observer schedules a delayed scroll to the last item.
 */
package com.dradalio.app.ui.activity.main.im

import com.dradalio.app.sns.feature.frame.base.ui.appbar.AppBarStyle
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.chat.alert.BaseHomeActivity
import app.binding.SystemMsgActivityBinding
import com.dradalio.app.R
import com.dradalio.app.model.im.SelfConversation
import com.dradalio.app.model.im.msg.MessageWrapper
import com.dradalio.app.sns.feature.annotation.Creator
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout
import com.dradalio.lib_basic.ext.bindSwipeRefresh
import app.event.BusEvent
import bus.BusProvider
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import text2.CallbackHolder
import app.log2.AppLogger
import app.chat.session.ReadStatusCallback
import app.chat.session.SystemMsgViewModel
import app.chat.session.UpdateCurrentMessageAction
import app.ui.window.StatusBarHelper
import toolbar.ToolbarSupport
import app.util.AppUtils
import app.view.findActivityView

@Creator
class SystemMsgActivity : BaseHomeActivity<SystemMsgViewModel>() {

    /**
     * Both views are looked up by id from the activity layout on first use.
     */
    private val recyclerView: RecyclerView by findActivityView(R.id.tj)
    private val refreshView: SwipeRefreshLayout by findActivityView(R.id.a1r)
    private val pageId = "page_im_system"

    /** The page builds its app bar in stop2, so it has one. */
    override fun getAppBarStyle(): AppBarStyle = AppBarStyle.LINEAR

    override fun stop2() {
        StatusBarHelper.setActivityStyle(this, Color.BLACK)
        setBackground2(R.drawable.fi)
        ToolbarSupport.setup(appBar, this)
        appBar.mid.addTextView {
            it.text = AppUtils.appContext.getString(R.string.xz)
            it.bold = true
        }
    }

    /**
     * Lets the layout's swipe-refresh gesture reload a page and keeps the refresh indicator bound
     * to that load.
     */
    @JvmField
    val loader = CallbackHolder({ layout: SwipeRefreshLayout ->
        viewModel.loadPage().bindSwipeRefresh(this, layout)
    }, 2)

    override fun finish2() {
        viewModel.loadPage()
        // This observer only logs the list size; the list itself reaches the screen through the
        // data binding.
        viewModel.messages.observe(null) {
            AppLogger.backend.logger()
                .d("sysmsg", "the size is " + it.size)
        }
        val bus = BusProvider.of(this)
        // Events that are not "receive_message", whose payload is not a SelfConversation, or that
        // are for another user id are dropped.
        bus.subscribe(bus.lifecycleOwner, bus.subject, Observer<BusEvent> { event ->
            // Events are ignored once the bus owner has been destroyed
            if (bus.lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED &&
                event.type == "receive_message"
            ) {
                val payload = event.payload
                if (payload != null && payload is SelfConversation) {
                    val m = payload
                    if (m.userId == "10001") {
                        if (m.message != null) {
                            val model = viewModel
                            val message = m.message
                            AppLogger.backend.logger()
                                .i("syschatModel", "msg id is " + message.messageId)
                            val wrapper = MessageWrapper(message)
                            wrapper.state = 0
                            val messages = model.messages
                            val list = messages.value
                            // If the list value is null nothing is added, but refresh and the
                            // read-status call still run.
                            list?.add(wrapper)
                            messages.refresh()
                            model.lastMessageId = message.messageId
                            model.newMessageArrived.setValue(true)
                            // Clearing unread status right away stops messages seen on this page
                            // from being counted as unread, and the callback carries the message
                            // that triggered it.
                            RongIMClient.getInstance().clearMessagesUnreadStatus(
                                Conversation.ConversationType.SYSTEM,
                                "10001",
                                ReadStatusCallback(UpdateCurrentMessageAction(message))
                            )
                        }
                    }
                }
            }
        })
        // Once disableRefresh emits true, swipe refresh is turned off and is not turned on again
        // here.
        viewModel.disableRefresh.observe(null) {
            if (it) {
                refreshView.isEnabled = false
            }
        }
        viewModel.newMessageArrived.observe(null) {
            // Removing the pending runnable before posting means several messages in quick
            // succession cause only one scroll, 150 ms after the last.
            recyclerView.removeCallbacks(pendingScroll)
            recyclerView.postDelayed(pendingScroll, 150)
        }
    }
    private val pendingScroll = Runnable {
        // An empty or missing adapter gives a count of 0 and no scroll; with 5 items it scrolls to
        // position 4.
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count > 0) recyclerView.scrollToPosition(count - 1)
    }

    override fun getPageName(): String {
        return pageId
    }

    override fun createBinding(): ViewDataBinding {
        val binding = SystemMsgActivityBinding.inflate(layoutInflater)
        binding.activity = this
        binding.viewModel = viewModel
        return binding
    }

    override fun isInterviewPage(): Boolean {
        return true
    }
}
