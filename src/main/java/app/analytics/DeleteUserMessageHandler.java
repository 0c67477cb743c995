/*
 * Listens for "delete_user_message" bus events for a MessageFragment and passes a String payload
 * to its view model's removeMsg. Unlike DeleteUserMessageListener it does not compare the payload
 * with any target id. Null or non-String payloads are ignored, as are events after the lifecycle
 * owner is destroyed.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteUserMessageHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public DeleteUserMessageHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "delete_user_message")) {
            Object obj = event.data;
            if (obj != null && (obj instanceof String)) {
                this.presenter.viewModel.removeMsg((String) obj);
            }
        }
    }
}
