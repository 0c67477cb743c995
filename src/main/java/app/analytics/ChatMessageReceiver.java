/*
 * Reacts to "receive_message" bus events by showing an incoming message in the open chat when it
 * comes from the fragment's target user. The message id is logged and a HotTickFetchCoroutine is
 * launched. The message is then wrapped by the chat view model, its read receipt is handled, and
 * it is appended to the message list, which is refreshed before a scroll is flagged. Finally the
 * private conversation's unread status is cleared through the Rong IM client, and the notice state
 * is updated when the session config allows it.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.chat.session.ChatViewModel;
import app.chat.session.CurrentMessageUpdate;
import app.chat.session.HotTickFetchCoroutine;
import app.chat.session.ReadStatusCallback;
import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import app.livedata.ListLiveData;
import app.log2.AppLogger;
import app.storage2.UserSession;

import com.dradalio.app.model.im.CallPublicChatMsg;
import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageReceiver<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public ChatMessageReceiver(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "receive_message")) {
            Object obj = event.data;
            if (obj != null && (obj instanceof SelfConversation)) {
                SelfConversation selfConversation = (SelfConversation) obj;
                // Only a non-null message from the user this chat shows goes further.
                if (Intrinsics.areEqual(selfConversation.getUserId(), this.fragment.getTargetId()) && selfConversation.getMessage() != null) {
                    Message message = selfConversation.getMessage();
                    MessageContent content = message == null ? null : message.getContent();
                    // Messages whose content is a CallPublicChatMsg are skipped entirely, so they
                    // are neither displayed nor used to clear the unread status.
                    if (!(content instanceof CallPublicChatMsg)) {
                        ChatViewModel chatViewModel = this.fragment.viewModel;
                        Message received = selfConversation.getMessage();
                        Objects.requireNonNull(chatViewModel);
                        AppLogger.INSTANCE.backend.getLogger().info("chatvm", new StringBuilder("msg id is ").append(received.getMessageId()).toString());
                        // The fetch runs in the view model's coroutine scope, so it is cancelled
                        // when the view model is cleared rather than when this observer's
                        // lifecycle ends.
                        CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), null, null, (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation, Object>)
                                (tickScope, tickContinuation) -> new HotTickFetchCoroutine(chatViewModel).invoke((kotlinx.coroutines.CoroutineScope) tickScope, tickContinuation), 3, null);
                        // The wrapper gets state 0 and its read receipt is handled before it is
                        // appended, so the list never holds it without these.
                        MessageWrapper wrapMessage = chatViewModel.wrapMessage(received);
                        wrapMessage.setState(0);
                        chatViewModel.handleReadReceipt(wrapMessage);
                        ListLiveData<Object> listLiveData = chatViewModel.messageList;
                        List<Object> value = listLiveData.getValue();
                        // The wrapper is added to the current list in place. With no list value it
                        // is dropped, but refresh and the scroll flag still run.
                        if (value != null) {
                            value.add(wrapMessage);
                        }
                        listLiveData.refresh();
                        // setValue must run on the main thread, which holds here because LiveData
                        // delivers observer callbacks on the main thread.
                        chatViewModel.scrollState.setValue(Boolean.TRUE);
                        CurrentMessageUpdate currentMessageUpdate = new CurrentMessageUpdate(received);
                        RongIMClient rongIMClient = RongIMClient.getInstance();
                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                        String str = chatViewModel.targetId;
                        if (str == null) {
                            str = null;
                        }
                        // Unread status is cleared for the PRIVATE conversation with the view
                        // model's target id, and the callback gets an update built from the
                        // received message.
                        rongIMClient.clearMessagesUnreadStatus(conversationType, str, new ReadStatusCallback(currentMessageUpdate));
                        // The notice state is refreshed only when the session config holder
                        // reports it enabled; otherwise this step is skipped.
                        if (UserSession.configHolder.isEnabled()) {
                            chatViewModel.updateNoticeState();
                        }
                    }
                }
            }
        }
    }
}
