/*
 * Watches the message page's bus for its one fixed event name and sets the view model's ready
 * flag. It does this only while the bus owner's lifecycle is not destroyed.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * List-side handler for "receive_can_on_show_msg": the host may go online, so the go-online row is
 * shown.
 */
public final class CanOnShowMessageHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public CanOnShowMessageHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        // Both checks must pass, so an event arriving after the owner is destroyed, or carrying
        // another name, never touches the view model.
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "receive_can_on_show_msg")) {
            this.presenter.viewModel.getReadyFlag().setValue(true);
        }
    }
}
