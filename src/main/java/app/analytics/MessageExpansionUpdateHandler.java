/*
 * Forwards "message_expansion_update" bus events to the conversation list's IMViewModel by
 * launching an UpdateConversationSummaryCoroutine for the Message in the view model's scope.
 * MessageExpansionListener handles the same event on the chat screen by editing the shown wrapper.
 * Here only the coroutine is started, and onChanged returns without waiting for it.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import app.viewmodel2.IMViewModel;
import app.viewmodel2.UpdateConversationSummaryCoroutine;

import io.rong.imlib.model.Message;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MessageExpansionUpdateHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public MessageExpansionUpdateHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "message_expansion_update")) {
            Object obj = event.data;
            // A null payload or a payload that is not a Message is ignored.
            if (obj != null && (obj instanceof Message)) {
                Message message = (Message) obj;
                IMViewModel iMViewModel = this.presenter.viewModel;
                Objects.requireNonNull(iMViewModel);
                // The lambda captures the message. Because the work runs in viewModelScope, it is
                // cancelled when the view model is cleared, not when this observer's lifecycle
                // ends.
                CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(iMViewModel), null, null, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new UpdateConversationSummaryCoroutine(iMViewModel, message).run(continuation), 3, null);
            }
        }
    }
}
