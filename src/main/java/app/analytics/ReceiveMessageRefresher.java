/*
 * Refreshes the conversation list when a "receive_message" bus event arrives, by launching a
 * ReceiveNewMsgCoroutine for the SelfConversation payload in the IMViewModel's scope. Every
 * conversation is passed on with no target-id filter. ChatMessageReceiver, by contrast, handles
 * the same event only for the open chat's user.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import app.log2.AppLogger;
import app.viewmodel2.IMViewModel;
import app.viewmodel2.ReceiveNewMsgCoroutine;

import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiveMessageRefresher<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public ReceiveMessageRefresher(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "receive_message")) {
            Object obj = event.data;
            // Null or non-SelfConversation payloads are dropped before anything is logged.
            if (obj != null && (obj instanceof SelfConversation)) {
                SelfConversation selfConversation = (SelfConversation) obj;
                AppLogger.INSTANCE.backend.getLogger().info("imf", "receive message");
                IMViewModel iMViewModel = this.presenter.viewModel;
                Objects.requireNonNull(iMViewModel);
                // launchWithDefaults returns at once; the coroutine runs in viewModelScope and is
                // cancelled together with the view model.
                CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(iMViewModel), null, null, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new ReceiveNewMsgCoroutine(iMViewModel, selfConversation).run(continuation), 3, null);
            }
        }
    }
}
