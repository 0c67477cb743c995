/*
 * Adds locally created messages to the open chat when a "local_msg" bus event carries a Message
 * for the view model's target id. The message is wrapped, given state 0 and appended to the view
 * model's message list; the list is then refreshed and a scroll is flagged. These are the display
 * steps of ChatMessageReceiver, without the read receipt, the unread clearing, the background
 * fetch or the notice update.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import app.chat.session.ChatViewModel;
import app.event.BusEvent;
import app.livedata.ListLiveData;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LocalMessageListener<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public LocalMessageListener(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "local_msg")) {
            Object obj = event.data;
            if (obj != null && (obj instanceof Message)) {
                Message message = (Message) obj;
                ChatViewModel chatViewModel = this.fragment.viewModel;
                Objects.requireNonNull(chatViewModel);
                String targetId = message.getTargetId();
                String str = chatViewModel.targetId;
                // The check uses the view model's target id, not the fragment's. A message whose
                // target id is null matches only when the view model's target id is also null.
                if (Intrinsics.areEqual(targetId, str == null ? null : str)) {
                    MessageWrapper wrapMessage = chatViewModel.wrapMessage(message);
                    wrapMessage.setState(0);
                    ListLiveData<Object> listLiveData = chatViewModel.messageList;
                    List<Object> value = listLiveData.getValue();
                    // With no list value the wrapper is dropped, but refresh and the scroll flag
                    // still run.
                    if (value != null) {
                        value.add(wrapMessage);
                    }
                    listLiveData.refresh();
                    chatViewModel.scrollState.setValue(Boolean.TRUE);
                }
            }
        }
    }
}
