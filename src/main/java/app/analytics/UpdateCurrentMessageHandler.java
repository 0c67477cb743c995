/*
 * Handles "update_cur_msg" bus events, including those MessageExpansionListener posts after a gift
 * status change, by launching an UpdateConversationCoroutine for the Message in the IMViewModel's
 * scope.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import app.log2.AppLogger;
import app.viewmodel2.IMViewModel;
import app.viewmodel2.UpdateConversationCoroutine;

import io.rong.imlib.model.Message;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCurrentMessageHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public UpdateCurrentMessageHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "update_cur_msg")) {
            Object obj = event.data;
            // A null payload or a payload that is not a Message is ignored.
            if (obj != null && (obj instanceof Message)) {
                Message message = (Message) obj;
                IMViewModel iMViewModel = this.presenter.viewModel;
                Objects.requireNonNull(iMViewModel);
                // The log line is written right after launching, so it shows that the work was
                // started, not that the conversation update has finished.
                CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(iMViewModel), null, null, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new UpdateConversationCoroutine(iMViewModel, message).invoke(scope, continuation), 3, null);
                AppLogger.INSTANCE.backend.getLogger().info("imf", "updateCurMsg");
            }
        }
    }
}
